/*
 * Decides, each time it runs for one parking id, whether to post the parking notification again
 * and schedule another run with a higher count, or to end the chain. It loads the most recent
 * stored trigger event for that id and applies checks in a fixed order: no event, app in
 * foreground, guidance already opened, EXIT, age, then status. Each failing check passes the id to
 * ReminderScheduler.stop and returns. It shares state with ParkingEventWorker through
 * AppPreferences: the trigger events and the opened-guidance id set. Every return path yields
 * success.
 */
package ir.ralbeto.app.worker

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core2.ParkingNotifications
import app.session2.AppPreferences

class ParkingArrivalReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private val repository = AppPreferences(appContext)

    override fun doWork(): Result {
        // Missing keys become empty strings. The count is read under a literal key rather than a
        // companion constant, and it is 0 when absent.
        val parkingId = inputData.getString(ParkingEventWorker.KEY_PARKING_ID).orEmpty()
        val eventIdFallback = inputData.getString(ParkingEventWorker.KEY_EVENT_ID).orEmpty()
        val reminderCount = inputData.getInt("key_reminder_count", 0)

        // A blank id cannot match a stored event, and there is nothing to pass to the scheduler,
        // so this check returns without calling stop.
        if (parkingId.isBlank()) {
            Log.d("ParkingArrivalReminder", "reminder_stop reason=parking_id_blank")
            return Result.success()
        }

        val events = repository.getParkingTriggerEvents()
        // maxByOrNull keeps the first element with the greatest triggeredAt. For example, ENTER at
        // 1000 and EXIT at 2000 yields the EXIT, which ends the chain below.
        val latestEvent = events
            .filter { it.parkingId == parkingId }
            .maxByOrNull { it.triggeredAt }

        val context = applicationContext
        if (latestEvent == null) {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=no_latest_event parkingId=$parkingId"
            )
            return Result.success()
        }

        // If the service or its process list is null, the list is empty, so isForeground is false
        // and checking continues.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = am?.runningAppProcesses.orEmpty()
        val isForeground = processes.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
        if (isForeground) {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=app_foreground parkingId=$parkingId"
            )
            return Result.success()
        }

        // ParkingEventWorker removes the id from this set on every non-EXIT transition, so an
        // opened flag only holds until the next entry.
        val openedGuidanceIds = repository.prefs.getStringSet("opened_parking_guidance_ids", emptySet()) ?: emptySet()
        if (openedGuidanceIds.contains(parkingId)) {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=guidance_already_opened parkingId=$parkingId"
            )
            return Result.success()
        }

        // This is an exact, case-sensitive match, while handleTransition compares with ignoreCase.
        if (latestEvent.transitionType == "EXIT") {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=exit_detected parkingId=$parkingId eventId=${latestEvent.eventId}"
            )
            return Result.success()
        }

        val now = System.currentTimeMillis()
        // For example, triggered at 1,000,000 with now at 2,300,000 gives an age of 1,300,000,
        // which exceeds the limit and stops. An age of exactly 1,200,000 or a negative age
        // continues.
        val eventAgeMs = now - latestEvent.triggeredAt
        // Reminders stop 20 minutes after the trigger
        if (eventAgeMs > 1_200_000L) {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=expired parkingId=$parkingId eventId=${latestEvent.eventId} eventAgeMs=$eventAgeMs"
            )
            return Result.success()
        }

        // USER_ACTION_REQUIRED, set when location is off, fails here.
        val statusEligible = latestEvent.status == "READY_TO_SYNC" ||
            latestEvent.status == "PENDING"
        if (!statusEligible) {
            ReminderScheduler.stop(context, parkingId)
            Log.d(
                "ParkingArrivalReminder",
                "reminder_stop reason=status_not_eligible parkingId=$parkingId eventId=${latestEvent.eventId} status=${latestEvent.status}"
            )
            return Result.success()
        }

        val eventId = latestEvent.eventId
        ParkingNotifications.showParkingDebugNotification(
            context,
            eventId = eventId.ifBlank { eventIdFallback },
            parkingId = parkingId
        )

        // Nothing here caps the count; the age check is what bounds the chain.
        val nextCount = reminderCount + 1
        val nextEventId = if (eventId.isNotBlank()) eventId else eventIdFallback
        ReminderScheduler.schedule(context, parkingId, nextEventId, nextCount)
        Log.d(
            "ParkingArrivalReminder",
            "reminder_reposted parkingId=$parkingId eventId=${latestEvent.eventId} reminderCount=$nextCount nextDelayMs=120000"
        )
        return Result.success()
    }

    companion object {
        /** Stops the arrival reminders of [parkingId], e.g. once its guidance was opened. */
        fun cancelReminder(context: Context, parkingId: String) {
            ReminderScheduler.cancel(context, parkingId)
        }
    }
}
