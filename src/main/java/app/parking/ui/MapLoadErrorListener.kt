/*
 * Logs each failed MapLibre map load at error level under the ParkingMap tag.
 */
package app.parking.ui

import android.util.Log
import org.maplibre.android.maps.MapView

class MapLoadErrorListener : MapView.OnDidFailLoadingMapListener {
    override fun onDidFailLoadingMap(errorMessage: String) {
        Log.e("ParkingMap", "Map load failed: $errorMessage")
    }
}
