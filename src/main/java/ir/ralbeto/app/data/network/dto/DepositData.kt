/*
 * Serializable deposit data whose fields are all optional and default to null when missing.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DepositData(
    val balance: Long? = null,
    val wallet: WalletInfo? = null,
    val gateway: String? = null,
    val token: String? = null
)
