/*
 * Runs the geofence workers directly, outside WorkManager's scheduling, and checks their effects:
 * notifications posted through NotificationManager, trigger events stored in AppPreferences and
 * the unique reminder work in WorkManager. setUp gives WorkManager a fresh instance on its own
 * thread before each test, since the workers enqueue and cancel unique work there. Notification
 * ids are derived from strings: the guidance notification uses the parking id's hashCode plus
 * 20000 and the location prompt the event id's hashCode plus 10000, so the tests find them by
 * recomputing those sums.
 */
package ir.ralbeto.app.worker

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.Worker
import androidx.work.DefaultWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.session2.AppPreferences
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A geofence transition's event worker notifies and schedules the arrival reminder. */
@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class ParkingArrivalTest {
    /**
     * A getter, so every use asks for the application context of the running test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Shadow of the system NotificationManager, queried for posted notifications by id.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // Room refuses the main thread, so WorkManager gets a thread of its own.
        val worker = Executors.newSingleThreadExecutor()
        // Clearing the delegate drops the instance an earlier test initialized, so initialize does
        // not find one already set.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // GPS is on by default; the location-off test turns it off again before its transition.
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The app is in the background: no foreground process of its own.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
    }

    /**
     * Null when nothing was ever enqueued under the unique name, e.g. for "p-2" after a dwell with
     * location off.
     */
    private fun reminderState(parkingId: String): WorkInfo.State? =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("parking_arrival_reminder_$parkingId").get()
            .firstOrNull()?.state

    /** Runs a worker as WorkManager would, with the input the geofence receiver gives it. */
    private fun run(worker: String, input: Data) {
        // Each run gets its own executor, used both as the worker's background executor and behind
        // its task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The progress and foreground updaters both return this future, which is never completed.
        val never = SettableFuture.create<Void>()
        // emptyList() is the tags, 1 the run attempt count and 0 the generation.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            EmptyCoroutineContext, WorkManagerTaskExecutor(executor), DefaultWorkerFactory,
            { _, _, _ -> never }, { _, _, _ -> never },
        )
        // The class is found by name; the cast to Worker allows only synchronous workers, and
        // doWork's Result is dropped, so the tests judge by side effects.
        val instance = DefaultWorkerFactory.createWorkerWithDefaultFallback(context, worker, params) as Worker
        instance.doWork()
    }

    /**
     * A fresh event id on every call makes two transitions of one parking separate events.
     */
    private fun transition(parkingId: String, transition: String) = run(
        ParkingEventWorker::class.java.name,
        workDataOf(
            ParkingEventWorker.KEY_EVENT_ID to UUID.randomUUID().toString(),
            ParkingEventWorker.KEY_PARKING_ID to parkingId,
            ParkingEventWorker.KEY_TRANSITION_TYPE to transition,
            ParkingEventWorker.KEY_TRIGGERED_AT to System.currentTimeMillis(),
        ),
    )

    @Test
    fun dwellInTheBackgroundPostsTheGuidanceNotificationAndSchedulesAReminder() {
        transition("p-1", "DWELL")

        // For "p-1" the guidance notification's id is "p-1".hashCode() + 20000.
        val notification = notifications.getNotification("p-1".hashCode() + 20000)
        // The content intent's saved Intent shows where a tap on the notification leads.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertTrue(tap.getBooleanExtra("open_parking_location_debug", false))
        assertEquals("p-1", tap.getStringExtra("parking_id"))
        assertEquals("ir.ralbeto.app.MainActivity", tap.component?.className)
        // single() also fails unless exactly one event was stored.
        assertEquals("READY_TO_SYNC", AppPreferences(context).getParkingTriggerEvents().single().status)
        assertEquals(WorkInfo.State.ENQUEUED, reminderState("p-1"))

        // Leaving the parking cancels the reminder and the notification.
        transition("p-1", "EXIT")
        assertEquals(WorkInfo.State.CANCELLED, reminderState("p-1"))
        assertNull(notifications.getNotification("p-1".hashCode() + 20000))
    }

    @Test
    fun locationOffAsksToTurnItOnAndSchedulesNoReminder() {
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        transition("p-2", "DWELL")

        val event = AppPreferences(context).getParkingTriggerEvents().single()
        // Compared as a pair so one assertion checks both the status and the reason.
        assertEquals("USER_ACTION_REQUIRED" to "LOCATION_DISABLED", event.status to event.failureReason)
        // This prompt is keyed by the event id with offset 10000, not by the parking id.
        val settings = shadowOf(notifications.getNotification(event.eventId.hashCode() + 10000).contentIntent).savedIntent
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        assertNull(notifications.getNotification("p-2".hashCode() + 20000))
        assertNull(reminderState("p-2"))
    }

    /**
     * Stores an event with id "e-" plus the parking id, triggered ageMs before now; every other
     * field is fixed.
     */
    private fun storeEvent(parkingId: String, ageMs: Long) = AppPreferences(context).saveParkingTriggerEvent(
        ParkingTriggerEvent(
            eventId = "e-$parkingId", parkingId = parkingId, transitionType = "DWELL",
            triggeredAt = System.currentTimeMillis() - ageMs, wifiEnabledAtTrigger = false,
            wifiEnableAttempted = false, wifiEnableResult = null, locationServicesEnabled = true,
            scanRequested = false, scanReadAt = null, wifiCount = 0, status = "READY_TO_SYNC",
        )
    )

    /**
     * Only the parking id is passed, so the two runs below differ only in the stored event's age.
     */
    private fun runReminder(parkingId: String) =
        run(ParkingArrivalReminderWorker::class.java.name, workDataOf(ParkingEventWorker.KEY_PARKING_ID to parkingId))

    @Test
    fun reminderRepostsWithinTwentyMinutesOfTheTriggerAndStopsAfter() {
        // One minute against twenty-one: on either side of the twenty-minute limit the test's name
        // states.
        storeEvent("fresh", ageMs = 60_000L)
        storeEvent("old", ageMs = 21 * 60_000L)
        runReminder("fresh")
        runReminder("old")

        assertTrue(notifications.getNotification("fresh".hashCode() + 20000) != null)
        assertEquals(WorkInfo.State.ENQUEUED, reminderState("fresh"))
        assertNull(notifications.getNotification("old".hashCode() + 20000))
        assertNull(reminderState("old"))
    }
}
