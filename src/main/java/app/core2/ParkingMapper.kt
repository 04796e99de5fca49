package app.core2

import app.geofence.GeofenceItem
import app.geofence.ParkingOperatingTime
import app.geofence.WifiSecurity
import app.remote.ParkingDetail
import app.remote.ParkingSearchItem
import ir.ralbeto.app.data.remote.dto.ParkingDetailDto
import ir.ralbeto.app.data.remote.dto.ParkingNearbyItemDto
import ir.ralbeto.app.data.remote.dto.ParkingOperatingTimeDto
import ir.ralbeto.app.data.remote.dto.ParkingSearchItemDto

/**
 * Turns the parking DTOs into the app's models. An item without a public identity (or, for the
 * map, without both coordinates; the API sends location as [lat, lng]) is rejected as null.
 */
object ParkingMapper {
    private fun ParkingOperatingTimeDto.toModel() = ParkingOperatingTime(start, stop)

    fun toGeofenceItem(dto: ParkingNearbyItemDto, radius: Int): GeofenceItem? {
        val id = dto.publicIdentity?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val latitude = dto.location.getOrNull(0) ?: return null
        val longitude = dto.location.getOrNull(1) ?: return null
        return GeofenceItem(
            id = id,
            latitude = latitude,
            longitude = longitude,
            status = dto.status,
            searchDistanceMeters = radius,
            operatingTime = dto.operatingTime?.toModel(),
            useManagedService = dto.useRalbeto == true,
            wifiSecurity = WifiSecurity.OPEN,
            displayName = dto.name.orEmpty(),
            logoUrl = dto.logo,
        )
    }

    fun toSearchItem(dto: ParkingSearchItemDto): ParkingSearchItem? {
        val id = dto.publicIdentity?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return ParkingSearchItem(
            id = id,
            name = dto.name.orEmpty(),
            status = dto.status,
            distance = dto.distance,
            operatingTime = dto.operatingTime?.toModel(),
            useRalbeto = dto.useRalbeto == true,
        )
    }

    fun toParkingDetail(dto: ParkingDetailDto): ParkingDetail? {
        val id = dto.publicIdentity?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return ParkingDetail(
            id = id,
            name = dto.name.orEmpty(),
            address = dto.address,
            city = dto.city,
            totalSpace = dto.totalSpace,
            availableSpace = dto.availableSpace,
            latitude = dto.location.getOrNull(0),
            longitude = dto.location.getOrNull(1),
            inputPathLocation = ArrayList(dto.inputPathLocation),
            outputPathLocation = ArrayList(dto.outputPathLocation),
            logo = dto.logo,
            images = dto.images,
            allowReserve = dto.allowReserve,
            useRalbeto = dto.useRalbeto == true,
            status = dto.status,
            operatingTime = dto.operatingTime?.toModel(),
            score = dto.score,
        )
    }
}
