package app.parking.ui

import android.util.Log
import org.maplibre.android.maps.g0_2

class MapLoadErrorListener : g0_2 {
    /**
     * Only logs the message under the ParkingMap tag; nothing retries.
     */
    override fun a(errorMessage: String) {
        Log.e("ParkingMap", "Map load failed: $errorMessage")
    }
}
