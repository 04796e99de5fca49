/*
 * Lifecycle observer with two behaviors chosen by mode. Mode 0 runs the callback held in a
 * ValueState when a chosen lifecycle event arrives. Any other mode, on ON_CREATE, fetches the
 * platform back dispatcher for owner and hands it to the BackDispatcher.
 */
package app.car.requests

import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.n0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.backnav.BackApi
import app.backnav.BackDispatcher
import app.compose.runtime.ValueState

class LifecycleBackCallback(
    private val target: Any?,
    private val mode: Int,
    private val owner: Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (mode) {
            0 -> {
                val farthest = target as Lifecycle.Event
                val forward = owner as ValueState<*>

                // The state is read when the event arrives, so the latest callback stored in it is
                // the one that runs.
                if (event == farthest) {
                    @Suppress("UNCHECKED_CAST")
                    (forward.value as () -> Any?).invoke()
                }
            }

            else -> {
                val p = target as BackDispatcher
                val host = owner as n0_2

                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher: OnBackInvokedDispatcher =
                        BackApi
                            .dispatcherOf(host)
                    p.invoker = dispatcher
                    // Re-applies the invoker, passing whether any enabled callbacks exist.
                    p.updateInvoker(p.hasEnabledCallbacks)
                }
            }
        }
    }
}
