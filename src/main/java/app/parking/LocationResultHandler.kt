/*
 * Handles a location callback in one of three modes chosen by an integer, and each mode first
 * drops the result if the view model's generation has moved on. Mode 1 handles what the code logs
 * as the last location: null starts live location updates, and otherwise a search runs. Mode 0
 * handles the fresh location: it cancels fetchJob and, on null, falls back to
 * refreshNearbyParkings. Any other mode only records the location, and it searches only if nothing
 * has been fetched, listed or started.
 */
package app.parking

import android.location.Location
import android.util.Log

class LocationResultHandler(
    private val generation: Long,
    private val viewModel: ParkingGeofenceViewModel,
    private val mode: Int
) : Function1<Location?, Unit> {
    override operator fun invoke(location: Location?) {
        when (mode) {
            1 -> {
                if (generation != viewModel.generation) {
                    Log.d(
                        "ParkingGeofenceVM",
                        "last location success ignored: old generation=$generation"
                    )
                    return
                }
                // Cleared before the null check, so it is reset whichever branch follows.
                viewModel.isRequestingLocation = false
                if (location == null) {
                    Log.w(
                        "ParkingGeofenceVM",
                        "refreshNearbyParkings: last location is null, starting live location updates"
                    )
                    viewModel.screenState.value = ParkingScreenState.ResolvingLocation
                    viewModel.loading.value = true
                    viewModel.startUserLocationUpdatesIfPossible()
                    return
                }
                // A search already in flight wins, and this location is then not stored in
                // lastLocation.
                if (viewModel.isFetchingNearby) {
                    Log.d(
                        "ParkingGeofenceVM",
                        "refreshNearbyParkings skipped after location: already fetching"
                    )
                    return
                }
                viewModel.lastLocation.value = location
                viewModel.fetchNearbyParkings(
                    location.latitude,
                    location.longitude,
                    generation
                )
            }

            0 -> {
                if (generation != viewModel.generation) {
                    Log.d(
                        "ParkingGeofenceVM",
                        "fresh location success ignored: old generation=$generation"
                    )
                    return
                }
                // In this handler only mode 0 cancels and clears fetchJob, once a fresh result has
                // arrived for the current generation.
                viewModel.fetchJob?.cancel()
                viewModel.fetchJob = null
                viewModel.isRequestingLocation = false
                if (location == null) {
                    Log.w(
                        "ParkingGeofenceVM",
                        "forceRefreshNearbyParkings: fresh location is null, falling back"
                    )
                    viewModel.screenState.value = ParkingScreenState.ResolvingLocation
                    viewModel.loading.value = true
                    // Passes the current generation on, so the fallback belongs to the same
                    // request.
                    viewModel.refreshNearbyParkings(generation)
                    return
                }
                if (viewModel.isFetchingNearby) {
                    Log.d(
                        "ParkingGeofenceVM",
                        "forceRefreshNearbyParkings skipped after location: already fetching"
                    )
                    return
                }
                viewModel.lastLocation.value = location
                viewModel.fetchNearbyParkings(
                    location.latitude,
                    location.longitude,
                    generation
                )
            }

            else -> {
                if (generation != viewModel.generation) {
                    Log.d(
                        "ParkingGeofenceVM",
                        "user location lastLocation ignored: old generation=$generation"
                    )
                    return
                }
                // In this mode a null location is ignored without touching the loading or screen
                // state.
                if (location == null) return
                viewModel.lastLocation.value = location
                // All three conditions must hold; for example, a list already filled by an earlier
                // search prevents a new one even if hasFetchedNearby is false.
                if (!viewModel.hasFetchedNearby &&
                    viewModel.parkingList.value.isEmpty() &&
                    !viewModel.isFetchingNearby
                ) {
                    viewModel.fetchNearbyParkings(
                        location.latitude,
                        location.longitude,
                        generation
                    )
                }
            }
        }
    }
}
