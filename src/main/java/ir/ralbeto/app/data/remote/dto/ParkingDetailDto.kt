/*
 * Holds one parking lot's detail as decoded by kotlinx.serialization; every field has a default,
 * so a missing JSON key yields null or an empty list instead of a decoding error.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Callers must handle null counts and a location list of any length, since nothing here checks its
 * size.
 */
@Serializable
data class ParkingDetailDto(
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val totalSpace: Int? = null,
    val availableSpace: Int? = null,
    val publicIdentity: String? = null,
    val location: List<Double> = emptyList(),
    val inputPathLocation: List<ParkingPathPointDto> = emptyList(),
    val outputPathLocation: List<ParkingPathPointDto> = emptyList(),
    val logo: String? = null,
    val images: List<String> = emptyList(),
    val allowReserve: Boolean? = null,
    val useRalbeto: Boolean? = null,
    val status: String? = null,
    val score: Double? = null,
    val operatingTime: ParkingOperatingTimeDto? = null
)
