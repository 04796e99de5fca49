/*
 * Search result holding the matched cars as an untyped list.
 */
package app.carsearch.ui

import app.support.CarSearchResult

data class MultipleCarsFound(
    val cars: List<Any?>
) : CarSearchResult()
