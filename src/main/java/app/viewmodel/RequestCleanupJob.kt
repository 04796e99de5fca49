package app.viewmodel

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/** Keeps a request pending for at least [minLoadMs], then drops it from the pending set. */
suspend fun AuthViewModel.cleanupRequest(startTime: Long, minLoadMs: Long, token: Long) {
    // Elapsed time since start. For example, with startTime 1000, a current time of 1300 and
    // minLoadMs 500, the call waits 200 ms.
    val minDelay = System.currentTimeMillis() - startTime
    if (minDelay < minLoadMs) {
        val minWait = minLoadMs - minDelay
        delay(minWait.toDuration(DurationUnit.MILLISECONDS))
    }
    val requestLock = requestLock
    // The removal and the flag update share one lock, so hasPendingRequests always matches the
    // set.
    synchronized(requestLock) {
        pendingRequests.remove(token)
        hasPendingRequests.value = !pendingRequests.isEmpty()
    }
}
