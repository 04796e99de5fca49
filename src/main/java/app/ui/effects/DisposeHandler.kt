/*
 * Performs the cleanup for a disposable effect, choosing the teardown by handlerType and casting
 * handlerTarget to the type that branch expects. Each branch releases what its target holds: it
 * clears references, removes layout and attach listeners, removes popup views at once, or finishes
 * an inset animation controller. A target of the wrong type for its handlerType fails with a
 * ClassCastException only when dispose runs, and any value not listed from 0 to 22 falls to the
 * last branch.
 */
package app.ui.effects

import androidx.compose.animation.SharedTransitionScopeImpl
import androidx.compose.animation.SharedTransitionScopeKt
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.window.PopupLayout
import app.ui.widgets.j9_2
import app.core2.rg_2
import app.cars.ui.o6
import app.ui2.kc_2

class DisposeHandler(@JvmField val handlerType: Int, @JvmField val handlerTarget: Any?) : DisposableEffectResult {

    override fun dispose() {
        when (handlerType) {
            0 -> {
                // Runs s() on the resource before clearing its three references, so s() still sees
                // them set.
                val resource = handlerTarget as f2.d0_2
                resource.s()
                resource.i = null
                resource.j_2 = null
                resource.h = null
            }
            1 -> (handlerTarget as i2.v1_2).k()
            // Throws IllegalStateException when field a is null instead of skipping the call.
            2 -> {
                (handlerTarget as d.a_2).a?.let { it.b() } ?: throw IllegalStateException("Launcher has not been initialized")
            }
            3 -> (handlerTarget as d.d_2).e()
            4 -> (handlerTarget as d.i_2).e()
            5 -> {
                val r = handlerTarget as d.k_2
                r.g.c(r.d_3)
                val startedByUs: Boolean
                // Reads flag f while holding the lock object r.a.c, so it matches writes made
                // under that lock; r.a.b() then runs only when f was false.
                synchronized(r.a.c) {
                    startedByUs = r.a.f
                }
                if (!startedByUs) {
                    r.a.b()
                }
                r.g.b()
                r.g.g?.o()
            }
            6 -> {
                val sheet = handlerTarget as f5.x_2
                sheet.dismiss()
                sheet.S.b()
            }
            7 -> {
                val popup = handlerTarget as PopupLayout
                // Popup teardown here and in types 14, 17 and 18 calls b() and clears the e1_2.j
                // link first, then removes the view immediately as the last step.
                popup.b()
                androidx.lifecycle.e1_2.j(popup, null)
                popup.c0.removeViewImmediate(popup)
            }
            8 -> {
                val owner = handlerTarget as h4.g2_2
                owner.a.invoke()
            }
            9 -> {
                val searchState = handlerTarget as o6
                searchState.c()
                searchState.t.h(null)
            }
            10 -> {
                val owner = handlerTarget as i2.e1_2
                owner.i()
                owner.i.setValue(false)
            }
            11 -> ((SharedTransitionScopeKt.a as Lazy<*>).value as f3.c0_2).c(handlerTarget as SharedTransitionScopeImpl)
            // Types 12 and 16 share this teardown.
            12, 16 -> {
                val listener = handlerTarget as j9_2
                val view = listener.g
                // Removes the global layout listener only when flag d shows it registered, and
                // resets d so a second dispose skips that removal.
                if (listener.d) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    listener.d = false
                }
                view.removeOnAttachStateChangeListener(listener)
            }
            13 -> {
                val watcher = handlerTarget as l1.t_2
                watcher.d?.g(null)
            }
            14 -> {
                val popup = handlerTarget as n2.m_2
                popup.b()
                androidx.lifecycle.e1_2.j(popup, null)
                popup.V.viewTreeObserver.removeOnGlobalLayoutListener(popup)
                popup.W.removeViewImmediate(popup)
            }
            15 -> (handlerTarget as q2.y0_2).a()
            17 -> {
                val popup = handlerTarget as kc_2
                popup.b()
                androidx.lifecycle.e1_2.j(popup, null)
                rg_2.b(popup, null)
                popup.W.viewTreeObserver.removeOnGlobalLayoutListener(popup)
                popup.b0.removeViewImmediate(popup)
            }
            18 -> {
                val popup = handlerTarget as r2.j
                popup.b()
                androidx.lifecycle.e1_2.j(popup, null)
                popup.V.viewTreeObserver.removeOnGlobalLayoutListener(popup)
                popup.a0.removeViewImmediate(popup)
            }
            19 -> {
                val r = handlerTarget as s1.s3_2
                r.V?.C(null, s1.q_2.U)
                r.U?.c(null)
                val controller = r.x
                if (controller != null) {
                    // Finish shown unless the insets already match the hidden state.
                    controller.finish(controller.currentInsets != controller.hiddenStateInsets)
                }
            }
            20 -> (handlerTarget as v1.l0_2).d = null
            21 -> (handlerTarget as v1.z0_2).c = null
            22 -> {
                val r = handlerTarget as v1.v0_2
                // The bound r.d.f() is read once before the loop, so r.b() runs that many times
                // even if the count changes meanwhile; a count of zero or less runs nothing.
                for (i in 0 until r.d.f()) {
                    r.b()
                }
            }
            else -> (handlerTarget as kf.g1_2).y()
        }
    }
}
