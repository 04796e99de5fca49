/*
 * Stateless CarSearchResult subtype with one shared INSTANCE constant.
 */
package app.carsearch.ui;

import app.support.CarSearchResult;

public final class OwnerFilter extends CarSearchResult
{
    public static final OwnerFilter INSTANCE = new OwnerFilter();
}
