/*
 * Serializable holder of two optional strings, each defaulting to null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class SpecDetailDto(
    val en: String? = null,
    val fa: String? = null
)
