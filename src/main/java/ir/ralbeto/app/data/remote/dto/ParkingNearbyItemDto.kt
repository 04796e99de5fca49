/*
 * Describes one nearby parking entry for kotlinx.serialization; every property has a default, so
 * JSON that lacks any key still decodes.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Nothing here fixes how many doubles location holds or their order.
 */
@Serializable
data class ParkingNearbyItemDto(
    val name: String? = null,
    val publicIdentity: String? = null,
    val location: List<Double> = emptyList(),
    val inputPathLocation: List<ParkingPathPointDto> = emptyList(),
    val outputPathLocation: List<ParkingPathPointDto> = emptyList(),
    val logo: String? = null,
    val status: String? = null,
    val operatingTime: ParkingOperatingTimeDto? = null,
    val useRalbeto: Boolean? = null,
)
