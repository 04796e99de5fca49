package ir.ralbeto.app.service

import app.core.platform.FcmTokenSync
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Firebase's messaging service for the app: a new push token is sent to the server at once.
 * It is injected through the application's graph when created.
 */
class RalbeToFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var pendingTask: FcmTokenSync

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as RalbeToFirebaseMessagingService_GeneratedInjector).inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        scope.launch { pendingTask.syncFcmToken(token) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
