/*
 * Serializable wrapper around one nullable WalletInfo, which is null when the field is absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletData(
    val wallet: WalletInfo? = null
)
