/*
 * Sends a stored pending wallet deposit request to one of three API calls and returns the raw
 * result as Any?.
 */
package app.auth

import ir.ralbeto.app.data.network.dto.PendingWalletDeposit

internal class PendingDepositSuspend(
    private val resumeIndex: Int,
    private val repository: PendingDepositViewModel,
    private val deposit: PendingWalletDeposit
) {
    // resumeIndex selects which deposit call is made with the stored request
    suspend operator fun invoke(): Any? {
        val request = deposit.request
        // Only 0 and 1 are matched exactly; any other value, including negatives, goes to
        // checkDeposit.
        return when (resumeIndex) {
            0 -> repository.apiService.submitDeposit(request)
            1 -> repository.apiService.confirmDeposit(request)
            else -> repository.apiService.checkDeposit(request)
        }
    }
}
