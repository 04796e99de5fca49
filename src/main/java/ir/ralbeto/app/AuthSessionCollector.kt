/*
 * Restarts MainActivity as the root of a fresh task when a flow emits a matching event. Kind 0
 * handles SessionExpiredEvent values, ignores any other value, and acts only on the first one per
 * activity instance; any other kind acts only on UiEvent.Restart. Both paths start a new
 * MainActivity, finish the current one and request a fade transition.
 */
package ir.ralbeto.app

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import app.session2.SessionExpiredEvent
import app.viewmodel.UiEvent

/**
 * Collects session-expired and restart events for [MainActivity] and restarts the activity.
 */
class AuthSessionCollector(
    private val kind: Int,
    private val activity: MainActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as? SessionExpiredEvent ?: return
                // The flag makes the expiry restart run once per activity instance, even if
                // several events arrive.
                if (!activity.sessionExpiredHandled) {
                    activity.sessionExpiredHandled = true
                    val pending = activity.authSessionManager.pendingExpiredEvent
                    val current = pending.value
                    // The manager's pending expired event is cleared only when it is the same
                    // event being handled, matched by id, so a different pending event is left in
                    // place.
                    if (current != null && current.id == event.id) {
                        pending.value = null
                    }
                    // NEW_TASK together with CLEAR_TASK clears the existing task's activities
                    // before the new MainActivity becomes its root.
                    val intent = Intent(activity, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    activity.startActivity(intent)
                    activity.finish()
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            else -> {
                if (value is UiEvent.Restart) {
                    val intent = Intent(activity, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    activity.startActivity(intent)
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    activity.finish()
                }
            }
        }
    }
}
