/*
 * Runs one nearby-parking search for a fixed point and writes its progress and outcome into the
 * view model's state flows. Each step is guarded by the generation captured at construction. A
 * search that a newer request has superseded therefore neither publishes results or errors nor
 * clears the shared loading flags. While the repository works, a ParkingListUpdater streams
 * partial results for each radius; the final result then replaces the list and prunes stale map
 * entries.
 */
package app.parking

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

class FetchNearbyParkings(
    private val generation: Long,
    private val viewModel: ParkingGeofenceViewModel,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke() {
        try {
            // A stale generation returns before any state is touched, and the finally block then
            // skips cleanup because the generations still differ.
            if (generation != viewModel.generation) return
            viewModel.screenState.value = ParkingScreenState.Searching
            viewModel.loading.value = true
            viewModel.fromCache.value = false
            viewModel.totalCount.value = 0
            // These starting values hold only while searching; on success they are overwritten
            // from the result.
            viewModel.pageSize.value = 100
            viewModel.radius.value = 100
            val result =
                viewModel.repository.refreshNearbyParkingsAdaptive(
                    latitude = latitude,
                    longitude = longitude,
                    onValidItems = ParkingListUpdater(
                        generation,
                        viewModel
                    )
                )
            // Re-checked after the suspending call, because a newer request may have bumped the
            // generation in the meantime.
            if (generation != viewModel.generation) {
                Log.d(
                    "ParkingGeofenceVM",
                    "fetchNearbyParkings result ignored: old generation=$generation"
                )
                return
            }
            viewModel.parkingList.value = result.items
            val activeParkingIds = result.items.mapTo(mutableSetOf()) { parking ->
                parking.id
            }
            // Keeps only the nearbyMap entries whose key is still among the returned ids; for
            // example, ids {1,2} and map keys {2,3} leave only key 2.
            viewModel.nearbyMap.update { current ->
                current.filterKeys { parkingId ->
                    parkingId in activeParkingIds
                }
            }
            viewModel.applyCachedParkings(result.items)
            viewModel.radius.value = result.reachedRadiusMeters
            viewModel.pageSize.value = result.reachedRadiusMeters
            viewModel.totalCount.value = result.activeCount
            viewModel.fromCache.value = result.didReachTarget
            viewModel.hasFetchedNearby = true
            viewModel.screenState.value = ParkingScreenState.Completed
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as Failed.
            if (e is CancellationException) throw e
            if (generation != viewModel.generation) {
                Log.d(
                    "ParkingGeofenceVM",
                    "fetchNearbyParkings error ignored: old generation=$generation"
                )
                return
            }
            Log.e("ParkingGeofenceVM", "Failed to fetch nearby parkings", e)
            viewModel.screenState.value = ParkingScreenState.Failed
        } finally {
            if (generation == viewModel.generation) cleanup()
        }
    }

    private fun cleanup() {
        viewModel.nearbyJob?.cancel()
        viewModel.loading.value = false
        viewModel.isFetchingNearby = false
    }
}
