/*
 * Serializable car group record in which every field defaults to null when its key is missing from
 * the input.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarGroupDto(
    val id: String? = null,
    val caption: String? = null,
    val name: GroupNameDto? = null
)
