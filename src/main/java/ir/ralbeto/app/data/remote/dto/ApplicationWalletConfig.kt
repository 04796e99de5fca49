/*
 * Serializable list of suggested wallet amounts; when the field is absent from JSON, it defaults
 * to empty.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationWalletConfig(
    val suggestAmount: List<Long>? = emptyList()
)
