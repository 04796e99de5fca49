/*
 * Serializable group name in en and fa, each null when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupNameDto(
    val en: String? = null,
    val fa: String? = null
)
