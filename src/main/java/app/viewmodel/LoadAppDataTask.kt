/*
 * Loads the app config and, when refreshAll is set, also user config, profile, wallet and
 * transactions, in parallel in the given scope. Results are copied into the AuthViewModel's state.
 * Each request runs through FetchTimeoutTask, and each await is wrapped in runCatching, so a
 * thrown exception or a result that is not a UiState becomes null and is ignored. Results are
 * applied only if requestId still equals viewModel.attemptCount; otherwise run returns false. A
 * SuccessState replaces the stored data and state, while an ErrorState is shown only when nothing
 * is stored yet.
 */
package app.viewmodel

import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.core.platform.UiState
import h5.ComposerUtils
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletData
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * requestId is checked against attemptCount only after every await, and source is written to
 * sourceFlow only when the results are applied.
 */
class LoadAppDataTask(
    private val refreshAll: Boolean,
    private val requestId: Long,
    private val viewModel: AuthViewModel,
    private val source: String
) {

    suspend fun run(scope: CoroutineScope): Boolean {
        // Config is always fetched. The other four requests start only on a full refresh;
        // otherwise their deferreds stay null, and their awaits below yield null.
        val configDeferred = scope.async { FetchTimeoutTask(0, viewModel).run() }

        val userConfigDeferred = if (refreshAll) {
            scope.async { FetchTimeoutTask(1, viewModel).run() }
        } else null
        val profileDeferred = if (refreshAll) {
            scope.async { FetchTimeoutTask(2, viewModel).run() }
        } else null
        val walletDeferred = if (refreshAll) {
            scope.async { FetchTimeoutTask(3, viewModel).run() }
        } else null
        val transactionsDeferred = if (refreshAll) {
            scope.async { FetchTimeoutTask(4, viewModel).run() }
        } else null

        // All launches happen before the first await, so the requests overlap. A null from here
        // matches neither the success branch nor the error branch below.
        val config = runCatching { configDeferred.await() as UiState<*>? }.getOrNull()
        val userConfig = runCatching { userConfigDeferred?.await() as UiState<*>? }.getOrNull()
        val profile = runCatching { profileDeferred?.await() as UiState<*>? }.getOrNull()
        val wallet = runCatching { walletDeferred?.await() as UiState<*>? }.getOrNull()
        val transactions =
            runCatching { transactionsDeferred?.await() as UiState<*>? }.getOrNull()

        // A newer load has started; discard these results
        if (requestId != viewModel.attemptCount) return false

        // A config error replaces the state only when no config was loaded before, so earlier data
        // stays visible, and the error is reported either way. Unlike the other sections, config
        // errors do not go to handleAuthFailure.
        if (config is SuccessState) {
            viewModel.appConfigData.value = config.data as AppConfigResponse?
            viewModel.appConfigState.value = config
        } else if (config is ErrorState) {
            if (viewModel.appConfigData.value == null) {
                viewModel.appConfigState.value = config
            }
            ComposerUtils.reportError("AppConfig Load Failed: ", config.message, viewModel)
        }

        if (refreshAll) {
            if (userConfig is SuccessState) {
                viewModel.cachedUserConfig = userConfig.data as UserConfigResponse
                viewModel.userConfigState.value = userConfig
            } else if (userConfig is ErrorState) {
                val message = userConfig.message
                val code = userConfig.code
                // Every section's error passes its message and code to handleAuthFailure before
                // any state is changed.
                viewModel.handleAuthFailure(message, code)
                if (viewModel.cachedUserConfig == null) {
                    viewModel.userConfigState.value = userConfig
                }
                // Errors whose message equals this section's cache marker, cached_config here, are
                // not reported. The same check is used for profile, wallet and transactions.
                if (message != "cached_config") {
                    ComposerUtils.reportError("Fetch User Config Failed: ", message, viewModel)
                }
            }

            if (profile is SuccessState) {
                val u = profile.data as UserResponse
                viewModel.userResponse = u
                viewModel.userResponseFlow.value = u
                viewModel.loginResultState.value = profile
            } else if (profile is ErrorState) {
                // On failure the flow is re-emitted with the last known user, which may be null.
                viewModel.userResponseFlow.value = viewModel.userResponse
                val message = profile.message
                val code = profile.code
                viewModel.handleAuthFailure(message, code)
                if (viewModel.userResponse == null) {
                    viewModel.loginResultState.value = profile
                }
                if (message != "cached_profile") {
                    ComposerUtils.reportError("Fetch Profile Failed: ", message, viewModel)
                }
            }

            if (wallet is SuccessState) {
                // A success with null data falls back to the stored wallet. Example: data is null
                // and walletData is set, which publishes SuccessState(walletData, source,
                // fromCache). Only when both are null is the raw success state published.
                val data = wallet.data as WalletData? ?: viewModel.walletData
                if (data != null) {
                    viewModel.walletData = data
                    viewModel.walletState.value =
                        SuccessState(data, wallet.source, wallet.fromCache)
                } else {
                    viewModel.walletState.value = wallet
                }
                // The sync time is stamped only for sources other than cached_wallet that produced
                // data.
                if (wallet.source != "cached_wallet" && data != null) {
                    viewModel.lastWalletSyncTime.value = System.currentTimeMillis()
                }
            } else if (wallet is ErrorState) {
                val message = wallet.message
                val code = wallet.code
                viewModel.handleAuthFailure(message, code)
                if (viewModel.walletData == null) {
                    viewModel.walletState.value = wallet
                }
                if (message != "cached_wallet") {
                    ComposerUtils.reportError("Fetch Wallet Failed: ", message, viewModel)
                }
            }

            if (transactions is SuccessState) {
                val data: WalletTransactionData? =
                    transactions.data as WalletTransactionData? ?: viewModel.walletTransactionData
                if (data != null) {
                    // New transaction data resets paging: the generation counter is bumped, any
                    // timer job is cancelled, loading is cleared and the page is set to 1.
                    // hasMoreTransactions is true only when the first page's list is not empty.
                    viewModel.reloadGeneration += 1
                    viewModel.timerJob?.cancel()
                    viewModel.timerJob = null
                    viewModel.transactionsLoading.value = false
                    viewModel.transactionPage = 1
                    val list = data.transaction
                    viewModel.hasMoreTransactions = !list.isEmpty()
                    viewModel.walletTransactionData = data
                    viewModel.transactionsState.value =
                        SuccessState(data, transactions.source, transactions.fromCache)
                } else {
                    viewModel.transactionsState.value = transactions
                }
            } else if (transactions is ErrorState) {
                val message = transactions.message
                val code = transactions.code
                viewModel.handleAuthFailure(message, code)
                if (viewModel.walletTransactionData == null) {
                    viewModel.transactionsState.value = transactions
                }
                if (message != "cached_wallet_transactions") {
                    ComposerUtils.reportError("Fetch Wallet Transactions Failed: ", message, viewModel)
                }
            }
        }

        // These steps run after every applied load, whether or not refreshAll was set or any
        // section failed.
        viewModel.sourceFlow.value = source
        viewModel.rebuildUiState()
        // The 250 ms pause holds back the true result, so the caller resumes only after it ends.
        delay(250L)
        return true
    }
}
