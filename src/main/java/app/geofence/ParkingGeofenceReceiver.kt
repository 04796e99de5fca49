/*
 * Turns each geofence broadcast into one WorkManager job per triggering geofence. Each job gets
 * the geofence request id as the parking id, the transition as ENTER, DWELL or EXIT text, and one
 * trigger time shared by the whole broadcast.
 */
package app.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import ir.ralbeto.app.worker.ParkingEventWorker
import java.util.UUID

/**
 * Receives the geofence transitions registered by [ParkingGeofenceRegistrar] and runs
 * [ParkingEventWorker] once per triggering parking.
 */
class ParkingGeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // fromIntent gives null for an intent without geofencing data; such broadcasts are
        // ignored.
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            Log.e("ParkingGeofence", "geofence event error code=${event.errorCode}")
            return
        }
        // Any other transition code ends the call without enqueuing work.
        val transition = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "DWELL"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
            else -> return
        }
        // The time is read once, so every parking in the same broadcast gets the same trigger
        // time.
        val triggeredAt = System.currentTimeMillis()
        event.triggeringGeofences.orEmpty().forEach { geofence ->
            enqueue(context, geofence.requestId, transition, triggeredAt)
        }
    }

    companion object {
        fun enqueue(context: Context, parkingId: String, transition: String, triggeredAt: Long) {
            // Each job gets a fresh random event id and is a plain enqueue, not unique work.
            // Repeated broadcasts for one parking therefore run as separate jobs.
            val request = OneTimeWorkRequestBuilder<ParkingEventWorker>()
                .setInputData(
                    workDataOf(
                        ParkingEventWorker.KEY_EVENT_ID to UUID.randomUUID().toString(),
                        ParkingEventWorker.KEY_PARKING_ID to parkingId,
                        ParkingEventWorker.KEY_TRANSITION_TYPE to transition,
                        ParkingEventWorker.KEY_TRIGGERED_AT to triggeredAt,
                    )
                )
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
