/*
 * A serializable record, visible only inside this module, that keeps a DepositRequest with its id,
 * method string, createdAt number and retryAfterLogin flag.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class PendingWalletDeposit(
    val id: String,
    val method: String,
    val request: DepositRequest,
    val createdAt: Long,
    val retryAfterLogin: Boolean,
)
