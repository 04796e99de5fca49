package ir.ralbeto.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.platform.FcmTokenSync
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ServiceComponentManager
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Receives push messages and new push tokens. A new token is sent to the server; a message is
 * shown as a notification that opens the app at the message's link, or at the notifications
 * inbox when it has none.
 */
class RalbeToFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var fcmTokenSyncManager: FcmTokenSync

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as RalbeToFirebaseMessagingService_GeneratedInjector)
            .inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        scope.launch { fcmTokenSyncManager.syncToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = message.notification?.title ?: data["title"] ?: return
        val body = message.notification?.body ?: data["body"] ?: data["text"]
        val link = data["deep_link"] ?: data["link"] ?: data["url"] ?: message.notification?.link?.toString()

        val open = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (link.isNullOrBlank()) putExtra("open_notifications", true) else putExtra("deep_link", link)
        } ?: return
        val pending = PendingIntent.getActivity(
            this,
            message.messageId?.hashCode() ?: 0,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(message.messageId?.hashCode() ?: System.currentTimeMillis().toInt(), notification)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "notifications"
    }
}
