package app.core.platform

import android.util.Log
import app.api.AuthApi

/**
 * Posts diagnostic log lines to the address the app config names (`logUrl`). A failed post is
 * only logged locally; it never reaches the caller.
 */
class RemoteLogger(private val authApi: AuthApi) {

    suspend fun send(logUrl: String, message: String) {
        try {
            authApi.postToUrl(logUrl, message)
        } catch (e: Exception) {
            Log.w("RemoteLogger", "log post failed", e)
        }
    }
}
