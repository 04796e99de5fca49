package app.viewmodel

import android.util.Log

/**
 * The finally block also runs on failure or cancellation, so the loading flag can still clear.
 */
internal suspend fun AuthViewModel.loadMoreTransactions(page: Int, requestId: Long) {
    try {
        Log.d("WalletDebug","loadMoreWalletTransactions page="+page)
        walletRepository.getTransactions(page)
            .collect(WalletTransactionsCollector(requestId, this, page))
    } finally {
        // Only the most recent request may reset the loading state
        if (requestId == reloadGeneration) {
            _isLoadingMore.value = false
            loadMoreJob = null
        }
    }
}
