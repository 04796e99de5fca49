/*
 * Wraps WorkManager for a one-time reminder job per parking. schedule builds a delayed request
 * whose input carries the parking id, event id and reminder count, then enqueues it under a name
 * derived from the parking id. cancel and stop both cancel by that same name, so a parking has at
 * most one pending reminder.
 */
package ir.ralbeto.app.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

/**
 * Schedules the arrival reminder of a parking: one [ParkingArrivalReminderWorker] run two minutes
 * ahead, unique per parking, so a new schedule replaces the pending one.
 */
object ReminderScheduler {
    private const val REMINDER_DELAY_MS = 120_000L

    /**
     * The name is the only link between schedule and cancel. Changing its format would leave
     * reminders already queued under the old name beyond cancel's reach.
     */
    private fun workName(parkingId: String) = "parking_arrival_reminder_$parkingId"

    fun schedule(context: Context, parkingId: String, eventId: String, reminderCount: Int) {
        val request = OneTimeWorkRequestBuilder<ParkingArrivalReminderWorker>()
            .setInitialDelay(REMINDER_DELAY_MS, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    ParkingEventWorker.KEY_PARKING_ID to parkingId,
                    ParkingEventWorker.KEY_EVENT_ID to eventId,
                    "key_reminder_count" to reminderCount,
                )
            )
            .build()
        // REPLACE drops any pending request of the same name first, so rescheduling restarts the
        // full delay with the new input.
        WorkManager.getInstance(context).enqueueUniqueWork(workName(parkingId), ExistingWorkPolicy.REPLACE, request)
    }

    fun cancel(context: Context, parkingId: String) {
        WorkManager.getInstance(context).cancelUniqueWork(workName(parkingId))
    }

    fun stop(context: Context, parkingId: String) = cancel(context, parkingId)
}
