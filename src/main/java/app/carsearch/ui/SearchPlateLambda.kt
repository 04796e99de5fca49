/*
 * Wraps a plate search as a no-argument callback that, when invoked, forwards the four stored
 * strings to the view model's searchByPlate.
 */
package app.carsearch.ui

class SearchPlateLambda(
    private val viewModel: PlateSearchViewModel,
    private val numberA: String,
    private val letterCode: String,
    private val numberB: String,
    private val numberC: String,
    private val l: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.searchByPlate(numberA, letterCode, numberB, numberC)
    }
}
