package app.remote

import app.geofence.ParkingOperatingTime
import ir.ralbeto.app.data.repository.PathInfo

/**
 * Only id, name, the path and image lists and useRalbeto are non-null; every other field may be
 * missing and needs a null check.
 */
data class ParkingDetail(
    val id: String,
    val name: String,
    val address: String?,
    val city: String?,

    val totalSpace: Int?,
    val availableSpace: Int?,

    val latitude: Double?,
    val longitude: Double?,

    val inputPathLocation: ArrayList<PathInfo>,
    val outputPathLocation: ArrayList<PathInfo>,

    val logo: String?,
    val images: List<String>,

    val allowReserve: Boolean?,
    val useRalbeto: Boolean,

    val status: String?,
    val operatingTime: ParkingOperatingTime?,

    val score: Double?
)
