/*
 * Ties a cleanup action to owner. Under owner.c, it either joins owner.g or sees owner.f already
 * set and runs invoke at once. If owner.f is still unset, it increments owner.d and subscribes
 * action through reporter, with observer as the change callback. When the ref handed to o_2 comes
 * back true, it unsubscribes and may call owner.b. invoke always calls reporter.b and then g?.o().
 */
package app.launcher

import app.serial.o_2

import app.ui.effects.k3_2

import c.w_2

import f3.c0_2

import kotlin.jvm.internal.Ref

class ObserverCleanupAction(
    @JvmField val owner: w_2,
    @JvmField val action: Function0<Unit>,
) : Function0<Unit> {
    /**
     * RunActionLambda.INSTANCE simply runs the function it is given, and e() is called as soon as
     * the reporter is built.
     */
    @JvmField
    val reporter = c0_2(RunActionLambda.INSTANCE).apply { e() }

    // reference to observeReporter, called when an observed value changes
    @JvmField
    val observer = k3_2(1, this, ObserverCleanupAction::class.java, "observeReporter", "observeReporter(Lkotlin/jvm/functions/Function0;)V", 0, 1)

    init {
        // Checking f and adding to g under one lock keeps another thread from setting f between
        // the two steps.
        val isComplete = synchronized<Boolean>(owner.c) {
            if (owner.f) true
            else {
                owner.g.add(this)
                false
            }
        }
        if (isComplete) {
            invoke()
        }
        val alreadyComplete = synchronized<Boolean>(owner.c) { owner.f }
        if (!alreadyComplete) {
            synchronized<Unit>(owner.c) {
                // f is checked again inside the lock, because it may have been set since the
                // previous read.
                if (!owner.f) owner.d++
            }
            val wasRemoved = Ref.BooleanRef()
            reporter.d(action, observer, o_2(wasRemoved, 6, action))
            // Only when the ref was set to true is action removed from reporter and the teardown
            // run.
            if (wasRemoved.element) {
                reporter.c(action)
                val done = synchronized<Boolean>(owner.c) { owner.f }
                if (!done) owner.b()
                reporter.b()
                reporter.g?.o()
            }
        }
    }

    override fun invoke() {
        reporter.b()
        reporter.g?.o()
    }
}
