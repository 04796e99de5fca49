/*
 * Wraps the parking API calls and turns each Retrofit response into mapped results instead of
 * errors. Every method needs a 2xx status, a body and the body's success flag before it maps
 * anything. Failures and exceptions are logged and swallowed, and the method returns null, an
 * empty list or a fallback result. refreshNearbyParkingsAdaptive also rewrites the two public
 * cache fields each time it returns.
 */
package app.remote

import android.util.Log
import app.api.ParkingApi
import app.core2.ParkingMapper
import app.geofence.GeofenceItem
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.ParkingDetailDto
import retrofit2.Response

class ParkingRepository(
    private val parkingApiService: ParkingApi
) {
    // آخرین نتایج و محدوده‌ی جستجوی پارکینگ‌های نزدیک
    var cachedParkings: List<GeofenceItem> = emptyList()
    var lastSearchArea: NearbyParkingsCache? = null

    /**
     * گرفتن جزئیات کامل یک پارکینگ از سرور
     */
    suspend fun getParkingDetail(parkingId: String): ParkingDetail? {
        // Null covers a failed status, a missing body, success false, null data and any exception,
        // including one thrown by the mapper, so callers cannot tell these cases apart.
        return try {
            val response: Response<BaseResponse<ParkingDetailDto>> =
                parkingApiService.getParkingDetail(parkingId)
            val body = response.body()
            if (!response.isSuccessful || body == null || !body.success) {
                Log.e("ParkingRepository", "getParkingDetail failed http=${response.code()} message=${body?.message}")
                return null
            }
            val dto = body.data ?: return null
            ParkingMapper.toParkingDetail(dto)
        } catch (t: Exception) {
            Log.e("ParkingRepository", "getParkingDetail exception", t)
            null
        }
    }

    /**
     * شعاع‌های searchRadii را به ترتیب امتحان می‌کند و بعد از هر پاسخ موفق onValidItems را صدا می‌زند.
     * اگر حداقل ۵ پارکینگ active پیدا شود همان نتیجه برمی‌گردد؛ وگرنه نتیجه‌ی آخرین پاسخ موفق
     * با بزرگ‌ترین شعاع برمی‌گردد.
     */
    suspend fun refreshNearbyParkingsAdaptive(
        latitude: Double,
        longitude: Double,
        onValidItems: suspend (Int, List<GeofenceItem>, Int) -> Unit
    ): NearbySearchResult {
        // These hold the latest successful response, and a failed radius is skipped without
        // changing them; if every radius fails they stay empty and zero.
        var lastValid: List<GeofenceItem> = emptyList()
        var lastOutOfRangeCount = 0

        for (radius in searchRadii) {
            try {
                val response = parkingApiService.getNearbyParking(radius, latitude, longitude)
                val body = response.body()
                if (!response.isSuccessful || body == null || !body.success) {
                    Log.e(
                        "ParkingRepository",
                        "refreshNearbyParkingsAdaptive failed radius=$radius http=${response.code()} message=${body?.message}"
                    )
                    continue
                }

                val allRaw = body.data.orEmpty()
                val valid = allRaw.mapNotNull { ParkingMapper.toGeofenceItem(it, radius) }
                // Status is compared case-insensitively, so "ACTIVE" also counts.
                val active = valid.filter { it.status.equals("active", ignoreCase = true) }

                lastOutOfRangeCount = active.size
                lastValid = valid

                // This runs on every successful response, before the threshold check, with the
                // radius, the active items and the count of all mapped items; if it throws, the
                // catch below logs it and the loop tries the next radius.
                onValidItems(radius, active, valid.size)

                // For example, if radius 100 gives 2 active items the loop goes on, and if 300
                // then gives 6, those 6 are returned with radius 300 and didReachTarget true.
                if (active.size >= 5) {
                    val result = NearbySearchResult(active, radius, active.size, true)
                    cachedParkings = active
                    lastSearchArea = NearbyParkingsCache(
                        result = result,
                        lat = latitude,
                        lng = longitude
                    )
                    return result
                }
            } catch (t: Exception) {
                Log.e("ParkingRepository", "refreshNearbyParkingsAdaptive exception radius=$radius", t)
            }
        }

        // Fallback
        val fallbackRadius = searchRadii.last()
        // This is reached when no radius gave five active items; the radius is always the last
        // entry of searchRadii, and items hold every mapped item of the last successful response,
        // not only the active ones.
        val fallbackResult = NearbySearchResult(
            items = lastValid,
            reachedRadiusMeters = fallbackRadius,
            activeCount = lastOutOfRangeCount,
            didReachTarget = false
        )
        cachedParkings = lastValid
        lastSearchArea = NearbyParkingsCache(
            result = fallbackResult,
            lat = latitude,
            lng = longitude
        )
        return fallbackResult
    }

    /**
     * جستجوی hybrid (geo + keyword)؛ نتایج تکراری بر اساس parkingId حذف می‌شوند
     */
    suspend fun searchParkings(
        lat: Double,
        lon: Double,
        radius: Int,
        query: String
    ): List<ParkingSearchItem> {
        // Any failure yields an empty list, the same as a search with no matches.
        return try {
            val response = parkingApiService.searchParking(lat, lon, radius, query)
            val body = response.body()
            if (!response.isSuccessful || body == null || !body.success) {
                Log.e("ParkingRepository", "searchParkings failed http=${response.code()} message=${body?.message}")
                return emptyList()
            }
            // Keeps the first item for each id, in the order the server returned them.
            body.data.orEmpty()
                .mapNotNull { ParkingMapper.toSearchItem(it) }
                .distinctBy { it.id }
        } catch (t: Exception) {
            Log.e("ParkingRepository", "searchParkings exception", t)
            emptyList()
        }
    }

    companion object {
        /**
         * Seven ascending radii tried in turn; the last one also serves as the fallback radius.
         */
        val searchRadii = listOf(100, 300, 500, 1_000, 1_500, 2_000, 3_000)
    }
}
