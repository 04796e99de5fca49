/*
 * Tracks which API origin requests use, moving from primary to secondary on failure and to an
 * offline state when no fallback remains. The state is volatile so resolveOrigin can read it
 * without the lock, while every change happens under the lock. While offline, resolveOrigin throws
 * UnknownHostException until 5 seconds have passed, then resets to the primary.
 */
package api.session

import android.os.SystemClock
import android.util.Log
import java.net.UnknownHostException
import okhttp3.HttpUrl

class SessionBaseUrlManager(
    private val domainHealthChecker: DomainHealthChecker
) {
    private val lock = Any()
    @Volatile private var currentState: OriginState =
        Selected(domainHealthChecker.primary.value)

    fun resolveOrigin(): HttpUrl {
        val snapshot = currentState
        if (snapshot is Selected) return snapshot.origin

        // After every origin failed, requests fail fast until the cooldown has passed.
        if (snapshot is OfflineState && SystemClock.elapsedRealtime() - snapshot.since < ReprobeDelayMs) {
            throw UnknownHostException("All Acme API domains are unavailable")
        }

        // Checked again under the lock so only one thread ends the cooldown and resets to the
        // primary.
        synchronized(lock) {
            return when (val state = currentState) {
                is Selected -> state.origin
                is OfflineState -> {
                    if (SystemClock.elapsedRealtime() - state.since < ReprobeDelayMs) {
                        throw UnknownHostException("All Acme API domains are unavailable")
                    }

                    val primary = domainHealthChecker.primary.value
                    currentState = Selected(primary)
                    Log.i(TAG, "Offline cooldown finished. Retrying primary origin=$primary")
                    primary
                }
            }
        }
    }

    fun onOriginFailed(failedUrl: HttpUrl): HttpUrl? {
        synchronized(lock) {
            val state = currentState as? Selected ?: return null
            // A failure for an origin that is no longer selected, e.g. after another request
            // already switched, returns the current origin and changes nothing.
            if (!state.origin.sameOrigin(failedUrl)) return state.origin

            val primary = domainHealthChecker.primary.value
            val secondary = domainHealthChecker.secondary.value

            // Only a primary failure moves to the secondary; a failing secondary, or a missing or
            // identical one, leads to offline.
            if (state.origin.sameOrigin(primary) && secondary != null && !primary.sameOrigin(secondary)) {
                currentState = Selected(secondary)
                Log.w(TAG, "Primary origin failed. Switched to secondary origin=$secondary")
                return secondary
            }

            currentState = OfflineState(SystemClock.elapsedRealtime())
            Log.e(TAG, "Selected API origin failed and no fallback is available. origin=${state.origin}")
            return null
        }
    }

    fun isConfiguredOrigin(url: HttpUrl): Boolean {
        // Entries with the same scheme, host and port are counted once.
        return listOfNotNull(
            domainHealthChecker.primary.value,
            domainHealthChecker.secondary.value
        ).distinctBy { "${it.scheme}://${it.host}:${it.port}" }
            .any { it.sameOrigin(url) }
    }

    companion object {
        private const val TAG = "SessionBaseUrlManager"
        private const val ReprobeDelayMs = 5_000L
    }
}

/**
 * Replaces scheme, host and port but keeps path, query and fragment, e.g. /v1/x?q=1 stays the same
 * on the new origin.
 */
internal fun HttpUrl.withOrigin(origin: HttpUrl): HttpUrl =
    newBuilder()
        .scheme(origin.scheme)
        .host(origin.host)
        .port(origin.port)
        .build()

internal fun HttpUrl.sameOrigin(other: HttpUrl): Boolean =
    scheme == other.scheme && host == other.host && port == other.port
