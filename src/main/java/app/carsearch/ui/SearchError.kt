/*
 * Search result carrying an error message; toString prints it as Error(message=...).
 */
package app.carsearch.ui

import app.support.CarSearchResult

data class SearchError(val message: String) : CarSearchResult() {
    override fun toString(): String = "Error(message=$message)"
}
