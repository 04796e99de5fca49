/*
 * Runs the cleanup step of a disposable effect, with kind choosing a teardown routine that uses
 * target, observer and extra in its own way. Kinds 0 and 1 work with LifecycleEventObserverImpl:
 * they detach it, then run the pause or stop result it keeps in the shared Ref. As a result the
 * cleanup runs once, whether the owner paused or stopped first or the effect was disposed first.
 */
package app.car.requests

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import app.auth.screens.SmsRetrieverReceiver
import app.parking.ParkingGeofenceViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import app.core2.a2_2

class DisposableEffectHandle(
    val target: Any?,
    val observer: Any?,
    val extra: Any?,
    val kind: Int,
) : DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            // Removes the observer first, so no later lifecycle event reaches it before the stored
            // result is run.
            0 -> {
                (target as LifecycleOwner).lifecycle.removeObserver((observer as LifecycleEventObserverImpl))
                ((extra as Ref.ObjectRef<*>).element as LifecyclePauseOrDisposeEffectResult?)?.runPauseOrOnDisposeEffect()
            }

            // This is the start and stop counterpart of case 0. If the owner was started and not
            // yet stopped, the stop result is still in the Ref and runs here; otherwise the Ref
            // holds null and nothing more runs.
            1 -> {
                (target as LifecycleOwner).lifecycle.removeObserver((observer as LifecycleEventObserverImpl))
                ((extra as Ref.ObjectRef<*>).element as LifecycleStopOrDisposeEffectResult?)?.runStopOrDisposeEffect()
            }

            2 -> {
                val holder = (target as e3.f_2)
                val stateHolder = (observer as e3.g_2)
                val cache = (stateHolder.a as MutableMap<Any?, Any?>)
                val key = holder.a
                // The cache is written only when b is set. An empty value removes the key instead
                // of storing it, and in every case extra is then removed from entries.
                if (holder.b) {
                    val value = holder.c.d()
                    if (value.isEmpty()) {
                        cache.remove(key)
                    } else {
                        cache.put(key, value)
                    }
                }
                val entries = stateHolder.b
                entries.remove(extra)
            }

            3 -> {
                val controller = (target as c1.g_2)
                controller.b()
                controller.g(false)
                a2_2.a()
                controller.v.i((observer as d3.a_2))
                a2_2.a()
                controller.D = null
                controller.m = null
                val x = controller.n
                if (x != null) {
                    x.a.f()
                }
                (extra as tc.a_2 as xc.c_2).close()
            }

            4 -> {
                val navigator: f7.d1_2 = (target as g7.q_2)
                val entry = (observer as f7.n_2)
                navigator.b().b(entry)
                (extra as f3.w_2).remove(entry)
            }

            // The receiver is unregistered before the callback gets false. unregisterReceiver
            // throws IllegalArgumentException if the receiver is not registered with this Context.
            5 -> {
                (target as Context).unregisterReceiver((observer as SmsRetrieverReceiver))
                (extra as Function1<Boolean, Any?>).invoke(false)
            }

            6 -> {
                (target as f3.w_2).remove(observer)
                (extra as AnimatedContentTransitionScopeImpl<*>).e.g(observer)
            }

            // The flag is set before shutdown. shutdown lets tasks already submitted finish but
            // refuses new ones, and does not wait for them.
            7 -> {
                (target as AtomicBoolean).set(true)
                (observer as ExecutorService).shutdown()
            }

            // The callback runs before the observer is removed, which is the reverse of the other
            // lifecycle cases.
            8 -> {
                (target as Function0<Unit>).invoke()
                (observer as Lifecycle).removeObserver(extra as androidx.lifecycle.m_2)
            }

            else -> {
                (target as LifecycleOwner).lifecycle.removeObserver((observer as androidx.lifecycle.m_2))
                // These are the same two stop calls that LifecycleEventObserverImpl's compass kind
                // makes on ON_PAUSE; here they run on dispose, after the observer is detached.
                val c = (extra as ParkingGeofenceViewModel)
                c.stopWifiScanning()
                c.stopLocationUpdates()
            }
        }
    }
}
