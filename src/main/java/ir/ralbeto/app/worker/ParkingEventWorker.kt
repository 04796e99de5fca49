/*
 * Records a parking transition passed in as input data, first as PENDING. It then sets the status
 * from whether GPS or network location is enabled: USER_ACTION_REQUIRED with a location-settings
 * notification, or READY_TO_SYNC with earlier notifications for the event cancelled. Both paths
 * end in handleTransition. For a background DWELL that is still eligible, handleTransition posts
 * the parking notification and starts the reminder chain at count 0, which
 * ParkingArrivalReminderWorker continues. An EXIT, a foreground app or an ineligible status
 * cancels the chain instead. The record is saved up to twice under one eventId, and any exception
 * turns the run into a failure.
 */
package ir.ralbeto.app.worker

import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import app.core2.ParkingNotifications
import app.session2.AppPreferences

class ParkingEventWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * This is the same store that ParkingArrivalReminderWorker reads the trigger events and
     * opened-guidance set from.
     */
    private val repository = AppPreferences(appContext)

    override fun doWork(): Result {
        val context = applicationContext
        
        val eventId = inputData.getString(KEY_EVENT_ID).orEmpty()
        val parkingId = inputData.getString(KEY_PARKING_ID).orEmpty()
        val transition = inputData.getString(KEY_TRANSITION_TYPE).orEmpty()
        // When the timestamp is absent it defaults to now, so the logged delayFromTriggerMs is
        // then near zero.
        val triggeredAt = inputData.getLong(KEY_TRIGGERED_AT, System.currentTimeMillis())

        val workerFallbackStartedAt = System.currentTimeMillis()

        try {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Either provider counts as enabled. Any exception from the check counts as disabled.
            val gpsEnabled = try {
                lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true || lm?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
            } catch(e: Exception) { false }
            
            // Anything but exactly "EXIT" counts here, including "DWELL", blank or lowercase
            // "exit".
            val isContextualWork = transition != "EXIT"
            
            if (isContextualWork) {
                // Forget that guidance was already opened for this parking
                val prefs = repository.prefs
                if (!parkingId.isBlank()) {
                    // The set is copied before removing, because Android forbids editing the set
                    // that getStringSet returns.
                    val openedSet = prefs.getStringSet("opened_parking_guidance_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
                    openedSet.remove(parkingId)
                    prefs.edit { putStringSet("opened_parking_guidance_ids", openedSet) }
                }
            }

            // The Wi-Fi and scan fields are fixed defaults, and only locationServicesEnabled is
            // measured.
            val eventRecord = ParkingTriggerEvent(
                eventId = eventId,
                parkingId = parkingId,
                transitionType = transition,
                triggeredAt = triggeredAt,
                wifiEnabledAtTrigger = false,
                wifiEnableAttempted = false,
                wifiEnableResult = null,
                locationServicesEnabled = gpsEnabled,
                scanRequested = false,
                scanReadAt = null,
                wifiCount = 0,
                status = "PENDING",
                failureReason = null
            )
            repository.saveParkingTriggerEvent(eventRecord)
            
            Log.d(
                "ParkingEventWorker",
                "worker_start eventId=$eventId parkingId=$parkingId transition=$transition triggeredAt=$triggeredAt workerStartedAt=$workerFallbackStartedAt delayFromTriggerMs=${workerFallbackStartedAt - triggeredAt}"
            )

            // handleTransition then sees USER_ACTION_REQUIRED, so isReady is false and it takes
            // the cancel branch.
            if (!gpsEnabled) {
                val updated = eventRecord.copy(
                    status = "USER_ACTION_REQUIRED",
                    failureReason = "LOCATION_DISABLED"
                )
                repository.saveParkingTriggerEvent(updated)
                
                ParkingNotifications.showLocationSettingsNotification(context, eventId, parkingId)
                handleTransition(eventId, parkingId, transition, updated.status)
                Log.e("ParkingEventWorker", "worker_stop reason=location_disabled eventId=$eventId")
                return Result.success()
            }

            // ── Update status ──────────────────────────────────────────────────
            val updatedEvent = eventRecord.copy(
                status = "READY_TO_SYNC",
                failureReason = null
            )
            repository.saveParkingTriggerEvent(updatedEvent)

            // Location is available, so dismiss notifications posted earlier for this event.
            NotificationManagerCompat.from(context).cancel(eventId.hashCode())
            NotificationManagerCompat.from(context).cancel(eventId.hashCode() + 10000)
            NotificationManagerCompat.from(context).cancel(eventId.hashCode() + 30000)

            handleTransition(eventId, parkingId, transition, updatedEvent.status)

            Log.d(
                "ParkingEventWorker",
                "worker_done eventId=$eventId " +
                "status=${updatedEvent.status} " +
                "failureReason=${updatedEvent.failureReason ?: "-"} " +
                "durationMs=${System.currentTimeMillis() - workerFallbackStartedAt}"
            )

            return Result.success()

        } catch (e: Exception) {
            Log.e("ParkingEventWorker", "worker_failed eventId=$eventId", e)
            return Result.failure()
        }
    }

    /**
     * For example, a background DWELL with READY_TO_SYNC notifies and schedules at count 0. A
     * background ENTER with READY_TO_SYNC matches neither branch, so nothing happens.
     */
    fun handleTransition(eventId: String, parkingId: String, transition: String, status: String) {
        val isDwell = transition.equals("DWELL", ignoreCase = true)
        val isExit = transition.equals("EXIT", ignoreCase = true)
        
        val context = applicationContext
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = activityManager?.runningAppProcesses ?: emptyList()
        val isForeground = processes.any { 
            it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
        }

        val isReady = status == "READY_TO_SYNC" || status == "PENDING"

        if (isDwell && !isForeground && isReady) {
            ParkingNotifications.showParkingDebugNotification(context, eventId, parkingId)
            ReminderScheduler.schedule(context, parkingId, eventId, 0)
        } else if (isExit || isForeground || !isReady) {
            // Cancel the reminder on exit, when the app is in the foreground or when the status is no longer eligible
            ReminderScheduler.cancel(context, parkingId)
            
            // This notification id is keyed by parkingId plus 20000, not by eventId like the ones
            // doWork cancels.
            NotificationManagerCompat.from(context).cancel(parkingId.hashCode() + 20000)
        }
    }

    companion object {
        /**
         * ParkingArrivalReminderWorker reads KEY_EVENT_ID and KEY_PARKING_ID from its own input,
         * so these names must stay in step with whatever schedules it.
         */
        const val KEY_EVENT_ID = "key_event_id"
        const val KEY_PARKING_ID = "key_parking_id"
        const val KEY_TRANSITION_TYPE = "key_transition_type"
        const val KEY_TRIGGERED_AT = "key_triggered_at"

    }
}
