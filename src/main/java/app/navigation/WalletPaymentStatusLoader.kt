/*
 * After a payment callback, this moves to the home route and asks the view model to reload home
 * data. It then suspends until the observed refresh flag turns true and back to false, and only
 * then reads the loaded wallet transactions. From those it picks the newest deposit whose method
 * contains "ipg" in any case. It maps that deposit's status to a notification message in
 * resultState and calls onFinished. The scope argument is unused, so all work runs in the caller's
 * coroutine.
 */
package app.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.PaymentCallback
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * After a payment callback, returns to the home screen, refreshes the home data and
 * reports the status of the latest IPG deposit.
 */
internal class WalletPaymentStatusLoader(
    private val callback: PaymentCallback?,
    private val navigator: NavHostController,
    private val authViewModel: AuthViewModel,
    private val onFinished: () -> Unit,
    private val currentRouteState: MutableState<String?>,
    private val refreshState: State<Boolean>,
    private val transactionsState: State<UiState<*>?>,
    private val successText: State<String>,
    private val failedText: State<String>,
    private val pendingText: State<String>,
    private val resultState: MutableState<NotificationMessage?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits for the wallet transactions, then chooses the latest IPG deposit.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // With no callback nothing happens: no navigation, no message, and onFinished is not
        // called.
        if (callback == null) return

        currentRouteState.value = "home_screen"
        @Suppress("UNCHECKED_CAST")
        navigator.navigate("home_screen", NavOptionsLambda.HOME_ROUTE as (NavOptionsBuilder.() -> Unit))
        Log.d("RefreshDebug", "refreshHomeData called")
        authViewModel.loadHomeData()

        // Waits for the refresh to start, then for it to end
        snapshotFlow { refreshState.value }.first { it }
        // Waiting only for false could return at once if the flag had not yet turned true, which
        // would read transactions from before the reload. If the flag never changes, this call
        // stays suspended.
        snapshotFlow { refreshState.value }.first { !it }

        // If the state is not a SuccessState, data is null and the status falls to the else
        // branch. Deposits are ranked by paidAt, then registeredAt, then 0. For example, one paid
        // at 100 and another with only registeredAt 200 yields the second.
        val data = (transactionsState.value as? SuccessState<*>)?.data as WalletTransactionData?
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
                // A pending payment is reported with its own text but the success status type.
                resultState.value = NotificationMessage(pendingText.value, StatusType.SUCCESS)
                onFinished()
            }
            else -> {
                // A missing or unrecognised status still sets a message, with empty text, so
                // onFinished runs in every branch once the waits finish.
                resultState.value = NotificationMessage("", StatusType.SUCCESS)
                onFinished()
            }
        }
    }
}
