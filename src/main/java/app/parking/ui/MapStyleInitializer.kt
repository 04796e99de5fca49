/*
 * Takes a MapLibreMap and publishes it through mapLibreMapState. It sets flags and two numeric
 * bounds on the map's members, installs a TaskDispatcher built from the marker-to-parking map and
 * the click callback, and clears isStyleLoaded. It then stores a new ViewportUpdater and
 * MapCommand on CarRepository for later use.
 */
package app.parking.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import app.compose.runtime.TaskDispatcher
import mapactions.ViewportUpdater
import mapcommands.MapCommand
import org.maplibre.android.maps.MapLibreMap

class MapStyleInitializer(
    val mapLibreMapState: MutableState<MapLibreMap?>,
    val markerIdToParkingId: Map<String, String>,
    val latestOnParkingClick: State<(String) -> Unit>,
    val isStyleLoaded: MutableState<Boolean>,
    val carScope: Density,
    val latestCurrentUserLocation: State<Any?>,
    val latestParkings: State<List<Any>>,
    val latestInitialViewport: State<Any?>,
    val latestMapBottomInset: State<Float>,
) {
    fun configureMap(map: MapLibreMap) {
        mapLibreMapState.value = map
        map.b.apply {
            e(false)
            l = false
            k = false
            m = true
            f(false)
            d(false)
        }
        map.d.apply {
            j(4.0)
            i(18.0)
        }

        map.j.g = TaskDispatcher(
            markerIdToParkingId,
            23,
            latestOnParkingClick,
        )
        // Reset on every call, so a newly configured map reads as not loaded until other code sets
        // this to true.
        isStyleLoaded.value = false

        // The State holders are passed rather than their current values, so the latest location,
        // parkings, viewport and inset stay reachable after this call returns.
        CarRepository.viewportUpdater = ViewportUpdater(map, carScope, latestCurrentUserLocation, latestParkings, latestInitialViewport, latestMapBottomInset, 3)
        CarRepository.mapCommand = MapCommand(28, map)
    }
}
