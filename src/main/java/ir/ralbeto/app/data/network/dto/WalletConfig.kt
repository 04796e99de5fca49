/*
 * Serializable wallet settings with an optional list of Long suggestPrice values, null when absent
 * from the JSON.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletConfig(
    val suggestPrice: List<Long>? = null
)
