/*
 * Builds one never-expiring circular geofence per item, keyed by the item id. All of them are
 * registered in a single request whose broadcasts go to ParkingGeofenceReceiver. Failures are only
 * logged.
 */
package app.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

/**
 * Registers a geofence (enter, dwell, exit) around each nearby parking; transitions reach
 * [ParkingGeofenceReceiver].
 */
object ParkingGeofenceRegistrar {
    private const val MAX_GEOFENCES = 100
    /**
     * A DWELL transition fires after one minute inside the region.
     */
    private const val LOITERING_DELAY_MS = 60_000

    @SuppressLint("MissingPermission")
    fun register(context: Context, items: List<GeofenceItem>) {
        if (items.isEmpty()) return
        // Only the first 100 items in list order are registered; the rest are dropped.
        val geofences = items.take(MAX_GEOFENCES).map { item ->
            Geofence.Builder()
                .setRequestId(item.id)
                .setCircularRegion(item.latitude, item.longitude, item.radiusInMeters)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setLoiteringDelay(LOITERING_DELAY_MS)
                .setTransitionTypes(
                    Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_DWELL or Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .build()
        }
        // With INITIAL_TRIGGER_DWELL, a device already inside a region reports DWELL after the
        // loitering delay rather than ENTER at once.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
            .addGeofences(geofences)
            .build()
        // Geofence intents are filled in by the system, so the PendingIntent must be mutable.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        // Request code 0 and the same target intent give one shared PendingIntent that
        // FLAG_UPDATE_CURRENT reuses. Every registration therefore points at the same broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, ParkingGeofenceReceiver::class.java), flags
        )
        // The failure listener covers errors the Task reports later. The catch covers errors
        // thrown by the call itself, such as a missing location permission.
        try {
            LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent)
                .addOnFailureListener { e -> Log.w("ParkingGeofence", "addGeofences failed", e) }
        } catch (e: Exception) {
            Log.w("ParkingGeofence", "addGeofences failed", e)
        }
    }
}
