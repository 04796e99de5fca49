package app.navigation

import android.util.Log
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.state.SnapshotStateReader
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.viewmodel.AuthViewModel
import app.viewmodel.RefreshHomeDataTask
import ir.ralbeto.app.PaymentCallback
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import f7.n0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import u2.b1_2
import u2.u2_2

/**
 * After a payment callback, returns to the home screen, refreshes the home data and
 * reports the status of the latest IPG deposit.
 */
internal class WalletPaymentStatusLoader(
    private val callback: PaymentCallback?,
    private val navigator: n0_2,
    private val authViewModel: AuthViewModel,
    private val onFinished: () -> Unit,
    private val currentRouteState: b1_2<String>,
    private val refreshState: u2_2<*>,
    private val transactionsState: u2_2<UiState?>,
    private val successText: u2_2<String>,
    private val failedText: u2_2<String>,
    private val pendingText: u2_2<String>,
    private val resultState: b1_2<NotificationMessage?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits for the wallet transactions, then chooses the latest IPG deposit.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A null callback returns before any navigation, refresh or message, so onFinished is not
        // called.
        if (callback == null) return

        // The route state is set to the same route passed to the navigator on the next line.
        currentRouteState.value = "home_screen"
        navigator.m("home_screen", NavOptionsLambda.NAV_HOME)
        Log.d("RefreshDebug", "refreshHomeData called")
        // The refresh runs in the view model's scope, so it keeps running if [scope] is cancelled;
        // the waits below follow it through refreshState.
        authViewModel.viewModelScope.launch(block = RefreshHomeDataTask(authViewModel, null))

        // Waits until the observed state satisfies both predicates in turn
        snapshotFlow(SnapshotStateReader(refreshState, 1)).first(RefreshStatePredicate(2, null, 0))
        snapshotFlow(SnapshotStateReader(refreshState, 2)).first(RefreshStatePredicate(2, null, 1))

        // Non-success state or missing data leaves latestDeposit null. Only IPG deposits count,
        // and each is ranked by paidAt, else registeredAt, else 0, so registeredAt 100 with no
        // paidAt outranks paidAt 50.
        val data = (transactionsState.value as? SuccessState<*>)?.value as WalletTransactionData?
        val latestDeposit = data
            ?.transaction
            ?.filter { it.action == "deposit" && it.method?.contains("ipg", true) == true }
            ?.maxByOrNull { it.paidAt ?: it.registeredAt ?: 0L }

        // Update result state based on payment status from wallet transactions
        when (latestDeposit?.status?.lowercase()) {
            "success" -> {
                resultState.value = NotificationMessage(successText.value, StatusType.SUCCESS)
                onFinished()
            }
            "failed" -> {
                resultState.value = NotificationMessage(failedText.value, StatusType.ERROR)
                onFinished()
            }
            "pending" -> {
                // Pending is reported with SUCCESS, not ERROR.
                resultState.value = NotificationMessage(pendingText.value, StatusType.SUCCESS)
                onFinished()
            }
            else -> {
                // No deposit, no data or an unknown status gives an empty message; every branch
                // calls onFinished.
                resultState.value = NotificationMessage("", StatusType.SUCCESS)
                onFinished()
            }
        }
    }
}
