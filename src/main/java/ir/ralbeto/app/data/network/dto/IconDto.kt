/*
 * Serializable icon entry; name and url have no defaults, so both must be present when decoding.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class IconDto(
    val name: String,
    val url: String,
)
