/*
 * Called by the repository with partial results for each radius during an adaptive search, it
 * publishes them to the view model unless a newer generation has started.
 */
package app.parking

import app.geofence.GeofenceItem

internal class ParkingListUpdater(
    private val generation: Long,
    private val viewModel: ParkingGeofenceViewModel
) : suspend (Int, List<GeofenceItem>, Int) -> Unit {
    override suspend operator fun invoke(
        radius: Int,
        parkings: List<GeofenceItem>,
        ignored: Int
    ) {
        if (generation != viewModel.generation) return
        viewModel.radius.value = radius
        viewModel.onSearchRadiusReached(radius)
        viewModel.totalCount.value = parkings.size
        // An empty batch still updates the radius and count but leaves the previous list in place.
        if (parkings.isEmpty()) return
        viewModel.parkingList.value = parkings
        viewModel.applyCachedParkings(parkings)
    }
}
