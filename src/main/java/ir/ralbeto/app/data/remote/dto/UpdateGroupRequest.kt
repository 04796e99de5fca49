/*
 * Serializable request body naming a group; plates and description default to empty when not
 * given.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateGroupRequest(
    val group: String,
    val carPlate: List<CarPlateDto> = emptyList(),
    val description: String = "",
)
