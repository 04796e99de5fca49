/*
 * Suspend helpers on AuthViewModel: a delayed reset of load timing that then rebuilds UI state,
 * and collecting a wallet recharge flow.
 */
package app.viewmodel

import app.remote.WalletRechargeFlow
import kotlinx.coroutines.delay

suspend fun AuthViewModel.resetAfterDelay(ms: Long) {
    delay(ms)
    loadStartTime = 0L
    minDelayJob = null
    rebuildUiState()
}

suspend fun AuthViewModel.collectWalletRecharge(amount: Long) {
    val walletRechargeFlow = with(WalletRechargeFlow()) { walletRepository.initWalletRecharge(amount) }
    val authFlowCollector = AuthFlowCollector(this, 2)
    walletRechargeFlow.collect(authFlowCollector)
}
