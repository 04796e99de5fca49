/*
 * Fetches parking details for the first few entries of a list and stores each non-null result in
 * one of two maps on the view model, skipping ids already in that map. The variant picks the path:
 * 0 reads items as GeofenceItem and fills nearbyMap from at most 8 of them, and any other value
 * reads them as ParkingSearchItem and fills cachedMap from at most 6. Fetches run one after
 * another, so a failed id is logged and the loop moves on to the next.
 */
package app.parking

import android.util.Log
import app.geofence.GeofenceItem
import app.remote.ParkingSearchItem
import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException

/**
 * 为列表前几项补全停车场详情，已缓存的跳过
 */
class HydrateParkingDetails(
    private val ids: List<Any>,
    private val ownerViewModel: ParkingGeofenceViewModel,
    private val variant: Int
) {
    suspend fun hydrate() {
        when (variant) {
            0 -> for (item in ids.take(8)) {
                // Every item must be a GeofenceItem on this path; the cast sits outside
                // runCatching, so another type ends the whole loop.
                val id = (item as GeofenceItem).id
                // The check runs before the fetch, so a repeated id in the list is fetched again
                // only if its first fetch gave nothing.
                if (ownerViewModel.nearbyMap.value.containsKey(id)) continue

                // runCatching also catches CancellationException, which is why onFailure rethrows
                // it so the calling coroutine still stops.
                runCatching { ownerViewModel.repository.getParkingDetail(id) }
                    .onSuccess { detail ->
                        if (detail != null) {
                            // update sets the new map against the latest value, so an entry
                            // written by another caller in between is kept.
                            ownerViewModel.nearbyMap.update { currentMap ->
                                currentMap + (id to detail)
                            }
                        }
                    }
                    .onFailure { throwable ->
                        if (throwable is CancellationException) throw throwable
                        Log.w(
                            "ParkingGeofenceVM",
                            "Failed to hydrate nearby parking detail id=$id",
                            throwable
                        )
                    }
            }
            else -> for (item in ids.take(6)) {
                val parkingId = (item as ParkingSearchItem).id
                if (ownerViewModel.cachedMap.value.containsKey(parkingId)) continue

                runCatching { ownerViewModel.repository.getParkingDetail(parkingId) }
                    .onSuccess { detail ->
                        if (detail != null) {
                            ownerViewModel.cachedMap.update { currentMap ->
                                currentMap + (parkingId to detail)
                            }
                        } else {
                            // Only this path logs a null detail; the nearby path drops it
                            // silently.
                            Log.w(
                                "ParkingGeofenceVM",
                                "Search detail is null for parkingId=$parkingId"
                            )
                        }
                    }
                    .onFailure { throwable ->
                        if (throwable is CancellationException) throw throwable
                        Log.w(
                            "ParkingGeofenceVM",
                            "Failed to hydrate search detail for parkingId=$parkingId",
                            throwable
                        )
                    }
            }
        }
    }
}
