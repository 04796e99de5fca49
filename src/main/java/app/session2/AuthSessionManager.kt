package app.session2

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Announces that the session has ended (tokens gone or refresh refused). The last event stays
 * pending until the activity that restarts the app clears it, so an event raised while no screen
 * is collecting is still handled when one starts.
 */
class AuthSessionManager {

    private val nextId = AtomicLong()

    val pendingExpiredEvent = MutableStateFlow<SessionExpiredEvent?>(null)

    val sessionEvents: Flow<SessionExpiredEvent> = pendingExpiredEvent.filterNotNull()

    fun expireSession(reason: String) {
        pendingExpiredEvent.value = SessionExpiredEvent(nextId.incrementAndGet(), reason)
    }

    fun endSession(reason: String) = expireSession(reason)
}
