/*
 * Reports whether location can be used: the fine-location permission is granted, the nearby Wi-Fi
 * permission is granted on Android 13 and later, and the GPS or network provider is enabled.
 */
package app.core2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

object LocationUtils {
// بررسی وضعیت کامل لوکیشن
fun isLocationReady(context: Context): Boolean {
    val fineLocationGranted =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // Below API 33 this permission does not exist, so it counts as granted.
    val nearbyWifiGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    // A missing LocationManager or a thrown exception counts as no active provider.
    val isServiceActive = try {
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
    } catch (e: Exception) {
        false
    }

    return fineLocationGranted && nearbyWifiGranted && isServiceActive
}
}
