package app.remote

import app.geofence.ParkingOperatingTime

/**
 * Only id, name and useRalbeto are always set; the rest may be null.
 */
data class ParkingSearchItem(
    val id: String,
    val name: String,
    val status: String?,

    val distance: Double?,
    val operatingTime: ParkingOperatingTime?,
    val useRalbeto: Boolean
)
