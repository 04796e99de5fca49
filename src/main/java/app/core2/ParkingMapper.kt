/*
 * Converts parking DTOs from the server into detail, geofence and search models. Each mapper
 * returns null when publicIdentity is missing. An absent name becomes empty text and an absent
 * useRalbeto flag becomes false. Location lists are read as index 0 for latitude and index 1 for
 * longitude.
 */
package app.core2

import app.geofence.GeofenceItem
import app.geofence.ParkingOperatingTime
import app.geofence.WifiSecurity
import app.remote.ParkingDetail
import app.remote.ParkingSearchItem
import ir.ralbeto.app.data.remote.dto.ParkingDetailDto
import ir.ralbeto.app.data.remote.dto.ParkingNearbyItemDto
import ir.ralbeto.app.data.remote.dto.ParkingOperatingTimeDto
import ir.ralbeto.app.data.remote.dto.ParkingPathPointDto
import ir.ralbeto.app.data.remote.dto.ParkingSearchItemDto
import ir.ralbeto.app.data.repository.PathInfo

/**
 * Turns the parking DTOs into the app's models. An item without a public identity (or, for the
 * map, without a [latitude, longitude] pair) is rejected with null.
 */
object ParkingMapper {

    /**
     * A short or empty location list does not reject the detail: getOrNull leaves latitude or
     * longitude null, unlike toGeofenceItem.
     */
    fun toParkingDetail(dto: ParkingDetailDto): ParkingDetail? {
        val id = dto.publicIdentity ?: return null
        return ParkingDetail(
            id = id,
            name = dto.name.orEmpty(),
            address = dto.address,
            city = dto.city,
            totalSpace = dto.totalSpace,
            availableSpace = dto.availableSpace,
            latitude = dto.location.getOrNull(0),
            longitude = dto.location.getOrNull(1),
            inputPathLocation = toPath(dto.inputPathLocation),
            outputPathLocation = toPath(dto.outputPathLocation),
            logo = dto.logo,
            images = dto.images,
            allowReserve = dto.allowReserve,
            useRalbeto = dto.useRalbeto ?: false,
            status = dto.status,
            operatingTime = toOperatingTime(dto.operatingTime),
            score = dto.score
        )
    }

    /**
     * searchRadius comes from the caller and is stored as searchDistanceMeters. Wi-Fi security is
     * always set to OPEN here, whatever the DTO holds.
     */
    fun toGeofenceItem(dto: ParkingNearbyItemDto, searchRadius: Int): GeofenceItem? {
        val id = dto.publicIdentity ?: return null
        // Fewer than two location values cannot give both coordinates, so the item is rejected
        // before the list is indexed.
        if (dto.location.size < 2) return null
        return GeofenceItem(
            id = id,
            latitude = dto.location[0],
            longitude = dto.location[1],
            status = dto.status,
            searchDistanceMeters = searchRadius,
            operatingTime = toOperatingTime(dto.operatingTime),
            useManagedService = dto.useRalbeto ?: false,
            wifiSecurity = WifiSecurity.OPEN,
            displayName = dto.name.orEmpty(),
            logoUrl = dto.logo
        )
    }

    /**
     * Search results keep the server's distance as sent and carry no coordinates, so only the
     * identity is required.
     */
    fun toSearchItem(dto: ParkingSearchItemDto): ParkingSearchItem? {
        val id = dto.publicIdentity ?: return null
        return ParkingSearchItem(
            id = id,
            name = dto.name.orEmpty(),
            status = dto.status,
            distance = dto.distance,
            operatingTime = toOperatingTime(dto.operatingTime),
            useRalbeto = dto.useRalbeto ?: false
        )
    }

    /** Each path point keeps its coordinates as the text the server sent (lat, lng). */
    private fun toPath(points: List<ParkingPathPointDto>): ArrayList<PathInfo> =
        points.mapTo(ArrayList()) { PathInfo(it.lat.orEmpty(), it.lng.orEmpty()) }

    /**
     * A null operating time stays null; otherwise start and stop are passed through unchanged.
     */
    private fun toOperatingTime(dto: ParkingOperatingTimeDto?): ParkingOperatingTime? =
        dto?.let { ParkingOperatingTime(it.start, it.stop) }
}
