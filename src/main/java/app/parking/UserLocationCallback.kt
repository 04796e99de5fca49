/*
 * Takes location updates for one request generation and ignores them once the view model's
 * generation has moved on. Otherwise it stores the newest fix and starts a nearby parking fetch
 * only when none has run, the list is empty and no fetch is in progress.
 */
package app.parking

import android.util.Log
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class UserLocationCallback(
    private val generation: Long,
    private val viewModel: ParkingGeofenceViewModel
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        if (generation != viewModel.generation) {
            Log.d("ParkingGeofenceVM", "live user location ignored: old generation=$generation")
            return
        }
        // An empty batch does nothing; otherwise its last location is treated as the newest.
        val location = result.locations.lastOrNull() ?: return
        viewModel.lastLocation.value = location
        if (
            !viewModel.hasFetchedNearby &&
            viewModel.parkingList.value.isEmpty() &&
            !viewModel.isFetchingNearby
        ) {
            viewModel.fetchNearbyParkings(
                lat = location.latitude,
                lon = location.longitude,
                generation = generation
            )
        }
    }
}
