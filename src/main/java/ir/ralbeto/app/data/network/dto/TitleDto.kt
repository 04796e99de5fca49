/*
 * Serializable title with optional fa and en values; either can be missing and becomes null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TitleDto(
    val fa: String? = null,
    val en: String? = null
)
