/*
 * Stateless CarSearchResult subtype with one shared INSTANCE constant.
 */
package app.carsearch.ui;

import app.support.CarSearchResult;

public final class CityFilter extends CarSearchResult
{
    public static final CityFilter INSTANCE = new CityFilter();
}
