/*
 * Packages one AuthViewModel call per integer action code as a no-argument function, so a
 * HomeActions object can be passed wherever a () -> Unit callback is expected, and the code chosen
 * at construction decides what invoke does.
 */
package app.navigation

import android.util.Log
import app.viewmodel.AuthViewModel

class HomeActions(
    private val viewModel: AuthViewModel,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        // Several codes share behaviour: 1 and 7 both turn loading on, 2 and 3 only reload initial
        // data, 6 and 8 both shut down, and 9 does the same as any unlisted code.
        when (action) {
            0 -> viewModel.loadingState.value = false
            1 -> viewModel.loadingState.value = true
            2 -> viewModel.loadInitialData(true)
            3 -> viewModel.loadInitialData(true)
            4 -> {
                Log.d("RefreshDebug", "refreshHomeData called")
                viewModel.loadHomeData()
            }
            // Loads the next page only while nothing is loading and more pages are expected.
            5 -> viewModel.loadMoreTransactions()
            6 -> viewModel.shutdown()
            7 -> viewModel.loadingState.value = true
            8 -> viewModel.shutdown()
            9 -> {
                viewModel.loadInitialData(true)
                viewModel.loadHomeData()
            }
            10 -> viewModel.showSuccessMessage("\u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a \u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f")
            else -> {
                viewModel.loadInitialData(true)
                viewModel.loadHomeData()
            }
        }
    }

}
