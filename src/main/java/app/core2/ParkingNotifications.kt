/*
 * Both public functions build an Intent and hand it to post. post checks the notification
 * permission, makes sure the channel exists, and wraps the intent in an immutable PendingIntent.
 * It then shows the notification under the given id.
 */
package app.core2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ir.sarava.mynexpark.R

/**
 * The parking arrival notifications: "turn on location" (id eventId.hashCode() + 10000, opens the
 * location settings) and the guidance reminder (id parkingId.hashCode() + 20000, opens MainActivity
 * with open_parking_location_debug, parking_id and event_id).
 */
object ParkingNotifications {
    private const val CHANNEL_ID = "parking_arrival"

    /**
     * Re-creating an existing channel keeps the user's settings for it, so this can run before
     * every post. Below Android 8 there are no channels.
     */
    private fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "پارکینگ", NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    private fun post(context: Context, id: Int, title: String, text: String, intent: Intent) {
        // Without permission nothing is posted and the caller is not told.
        if (!NotificationPermission.canShowNotifications(context)) return
        ensureChannel(context)
        // The request code is the notification id. A later post with the same id and
        // FLAG_UPDATE_CURRENT therefore replaces the earlier PendingIntent's extras.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setAutoCancel dismisses the notification on tap. PRIORITY_HIGH takes effect below
        // Android 8, where channel importance does not apply.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_parking_marker)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // The notification permission was revoked after the check above.
        }
    }

    /**
     * The id is built from eventId, so events with different hash codes show separate
     * notifications.
     */
    fun showLocationSettingsNotification(context: Context, eventId: String, parkingId: String) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        post(context, eventId.hashCode() + 10000, "به پارکینگ رسیدید", "برای راهنمای پارکینگ، موقعیت مکانی را روشن کنید", intent)
    }

    /**
     * The id is built from parkingId, so a new reminder for the same parking replaces the earlier
     * one. Without a launch intent, an empty Intent pinned to this package is used.
     */
    fun showParkingDebugNotification(context: Context, eventId: String, parkingId: String) {
        // The launcher activity (MainActivity) reads these extras in handleIntent.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("open_parking_location_debug", true)
            .putExtra("parking_id", parkingId)
            .putExtra("event_id", eventId)
        post(context, parkingId.hashCode() + 20000, "به پارکینگ رسیدید", "برای باز کردن راهنمای پارکینگ ضربه بزنید", intent)
    }
}
