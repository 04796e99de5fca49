/*
 * Two suspend helpers for a wallet recharge: runPaymentAnimation passes the payment id, wrapped by
 * q_2, with the configured options to the animation's c call, and collectWalletRecharge resets the
 * view model's state and then collects the account request flow for the token.
 */
package app.remote

import app.action.AnimData
import app.action.PaymentConfig
import app.core.platform.LoadingState
import app.viewmodel.AuthViewModel
import app.viewmodel.WalletTransactionsCollector
import b5.q_2

/** Members that were written into WalletRechargeFlow (WalletRechargeFlow.kt) beside initWalletRecharge. */
internal class WalletRechargeFlow {

    suspend fun runPaymentAnimation(
        animData: AnimData,
        paymentConfig: PaymentConfig,
        paymentId: Long
    ) {
        val paymentResponse = animData.animation.c(
            q_2(paymentId),
            paymentConfig.options
        )
        val response = paymentResponse.b
    }

    suspend fun AuthViewModel.collectWalletRecharge(
        token: String,
        paymentId: Long
    ) {
        // The error, loading and countdown state is reset before the flow starts, so an earlier
        // request's error or countdown is not shown during this one.
        isLoading.value = false
        errorMessage.value = null
        loadingState.value = LoadingState(null, null, null)
        resetCountdown()

        val flow = AccountRequestFlow(
            repository = repository,
            token = token
        )()

        // Each state the flow emits goes to a collector bound to this payment id and view model.
        val collectorResp = WalletTransactionsCollector(
            paymentId = paymentId,
            vm = this
        )

        flow.collect(collectorResp)
    }
}
