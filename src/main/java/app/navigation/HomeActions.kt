package app.navigation

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardLoadCoroutine
import app.viewmodel.LoadMoreTransactions
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import kotlinx.coroutines.launch

/**
 * One instance is made per action code. Codes 2 and 3 behave alike, as do 6 and 8, and 9 behaves
 * like any unlisted code.
 */
class HomeActions(
    private val viewModel: AuthViewModel,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> viewModel.loadingState.value = false
            1 -> viewModel.loadingState.value = true
            2 -> viewModel.loadInitialData(true)
            3 -> viewModel.loadInitialData(true)
            4 -> {
                Log.d("RefreshDebug", "refreshHomeData called")
                viewModel.viewModelScope.launch(block = DashboardLoadCoroutine(viewModel))
            }
            5 -> {
                // Loads the next page only while nothing is loading and the current data has transactions
                if (!viewModel.transactionLoading.value &&
                    !viewModel.walletLoading.value &&
                    viewModel.hasMorePages) {
                    // Prefers the data from a successful walletFlow state and falls back to the
                    // cached walletTransactionData.
                    val walletData = (viewModel.walletFlow.value as? SuccessState)?.data as WalletTransactionData?
                        ?: viewModel.walletTransactionData
                    if (walletData != null && walletData.transaction.isNotEmpty()) {
                        // Requests currentPage + 1 with the current pageSize, e.g. page 3 after
                        // page 2.
                        val page = viewModel.currentPage
                        val messages = viewModel.pageSize
                        // Set before launching, so a second call that arrives before the coroutine
                        // runs is stopped by the guard above.
                        viewModel.transactionLoading.value = true
                        viewModel.loadMoreJob = viewModel.viewModelScope.launch(
                            block = LoadMoreTransactions(
                                page + 1,
                                viewModel,
                                messages
                            )
                        )
                    }
                }
            }
            6 -> AuthViewModel.shutdown(viewModel)
            7 -> viewModel.loadingState.value = true
            8 -> AuthViewModel.shutdown(viewModel)
            9 -> {
                viewModel.loadInitialData(true)
                viewModel.loadHomeData()
            }
            10 -> viewModel.showMessage("\u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a \u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f")
            else -> {
                viewModel.loadInitialData(true)
                viewModel.loadHomeData()
            }
        }
    }

}
