/*
 * Serializable pair of optional strings, en and fa, each null when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedString(
    val en: String? = null,
    val fa: String? = null
)
