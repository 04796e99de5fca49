/*
 * Latitude and longitude are kept as strings, not numbers, and each is null when missing.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ParkingPathPointDto(
    val lat: String? = null,
    val lng: String? = null,
)
