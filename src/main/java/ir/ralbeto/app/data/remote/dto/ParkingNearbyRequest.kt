/*
 * Serializable distance and coordinates; with no defaults, decoding needs all three keys.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ParkingNearbyRequest(
    val distance: Int,
    val lat: Double,
    val lng: Double,
)
