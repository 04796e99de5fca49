/*
 * Wallet record for kotlinx.serialization; every field defaults to null, so a missing key still
 * decodes.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletInfo(
    val _id: String? = null,
    val user: String? = null,
    val balance: Long? = null,
    val createdAt: String? = null,
    val status: String? = null
)
