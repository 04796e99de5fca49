/*
 * Holds every input of the parking map and forwards them unchanged, by name, to ParkingMap when
 * invoked. latitude is typed Long, separate from the nullable Double inputLatitude and
 * inputLongitude. Nullable values such as userLocation, selectedIndex and bearing reach ParkingMap
 * as null with no fallback.
 */
package app.parking.ui

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.ParkingMap

private class ParkingMapContent(val modifier: Modifier, val parkings: List<ParkingListItemUiModel>, val selectedParkingId: String, val latitude: Long, val inputLatitude: Double?, val inputLongitude: Double?, val address: String, val showMarker: Boolean?, val zoom: Float, val userLocation: Location?, val selectedIndex: Int?, val followUser: Boolean, val bearing: Float?, val markerIcon: String, val onParkingSelected: (ParkingListItemUiModel) -> Unit, val mapConfig: ParkingMapViewport) {
    @Composable
    fun invoke() {
        ParkingMap(modifier = modifier, parkings = parkings, selectedParkingId = selectedParkingId, latitude = latitude, inputLatitude = inputLatitude, inputLongitude = inputLongitude, address = address, showMarker = showMarker, zoom = zoom, userLocation = userLocation, selectedIndex = selectedIndex, followUser = followUser, bearing = bearing, markerIcon = markerIcon, onParkingSelected = onParkingSelected, mapConfig = mapConfig)
    }
}
