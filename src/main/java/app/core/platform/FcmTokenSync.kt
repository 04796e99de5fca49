/*
 * Sends the device's Firebase Cloud Messaging token to the server, but only while an access token
 * exists, and only when the token differs from the one last stored as synced or forceSync is set.
 * syncToken takes the given token or fetches one, then under syncMutex reads the stored value,
 * collects setFcmToken and stores the token when a SuccessState arrives. Any Exception from these
 * steps is logged and not rethrown.
 */
package app.core.platform

import android.util.Log
import app.remote.NotificationApiErrorMapper
import app.remote.setFcmToken
import app.session2.AppPreferences
import app.session2.TokenManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FcmTokenSync(
    private val notificationRepository: NotificationApiErrorMapper,
    private val tokenManager: TokenManager,
    private val preferenceManager: AppPreferences
) {
    /**
     * Makes the read, compare, send and store sequence run one call at a time, so a second
     * concurrent call with the same token can skip it once the first has stored it.
     */
    private val syncMutex = Mutex()

    /**
     * Turns the Firebase Task into a suspend call; a task failure resumes with its exception,
     * which the catch in syncToken logs.
     */
    private suspend fun fetchFcmToken(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> continuation.resume(token) }
            .addOnFailureListener { e -> continuation.resumeWithException(e) }
    }

    suspend fun syncToken(token: String? = null, forceSync: Boolean = false) {
        val accessToken = tokenManager.getAccessToken()
        if (accessToken.isNullOrBlank()) {
            Log.d("FcmTokenSync", "access token is empty, skip fcm sync")
            return
        }
        try {
            // A blank argument counts as absent, so a fetch happens instead.
            val fcmToken = token?.takeIf { it.isNotBlank() }
                ?: fetchFcmToken()

            if (fcmToken.isBlank()) {
                Log.d("FcmTokenSync", "fcm token is blank")
                return
            }

            syncMutex.withLock {
                val lastSyncedToken = preferenceManager.prefs.getString("last_synced_fcm_token", null)
                if (!forceSync && lastSyncedToken == fcmToken) {
                    Log.d("FcmTokenSync", "token unchanged, skip fcm sync")
                    return
                }
                // The token is stored as synced only when the send succeeds; a failed send leaves
                // it unstored so the next call retries.
                notificationRepository.setFcmToken(fcmToken).collect { state ->
                    if (state is SuccessState<*>) {
                        preferenceManager.prefs.edit()
                            .putString("last_synced_fcm_token", fcmToken)
                            .apply()
                    }
                }
            }
        } catch (t: Exception) {
            Log.e("FcmTokenSync", "sync failed", t)
        }
    }
}
