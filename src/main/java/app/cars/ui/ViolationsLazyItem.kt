/*
 * Renders the violations header as one lazy list item. It passes the list size, the value read
 * from listState, a label from JalaliDates.labelFor built from the filter and subtitle, and a
 * reset callback built on dismissState.
 */
package app.cars.ui

import common.StateResetCallback
import app.support.JalaliDates
import ir.ralbeto.app.ui.features.cars.CarViolationsScreenKt

/** One lazy item that shows the violations list header. */
class ViolationsLazyItem(
    @JvmField val violations: List<Any?>,
    @JvmField val violationFilter: ReservationStatus,
    @JvmField val subtitle: String,
    @JvmField val isSelected: Boolean,
    @JvmField val listState: u2.z0_2,
    @JvmField val dismissState: u2.b1_2<Boolean>
) : (androidx.compose.foundation.lazy.a_2, u2.n_2, Int) -> Unit {
    override fun invoke(item: androidx.compose.foundation.lazy.a_2, composer: u2.n_2, changed: Int) {
        // The item is skipped only when changed masked with 0x51 equals 16 and D() returns true.
        // In that case Q() is called and no header is drawn.
        if ((changed and 0x51) == 16) {
            val skipCheck = composer as u2.q_2
            if (skipCheck.D()) {
                skipCheck.Q()
                return
            }
        }
        val size = violations.size
        val selectedIndex = (listState as u2.h1_2).f()
        val filter = violationFilter
        val label = JalaliDates.labelFor(filter, subtitle)
        val impl = composer as u2.q_2
        impl.X(1531679777)
        var resetHandler: Any? = impl.M()
        // The StateResetCallback is created only when M() returns the u2.m_2.b marker. No input is
        // compared here, so later invocations reuse the stored handler.
        if (resetHandler === u2.m_2.b) {
            resetHandler = StateResetCallback(dismissState, 27)
            impl.h0(resetHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onReset = resetHandler as () -> Unit
        impl.s(false)
        // An empty violations list passes size 0. selectedIndex comes from f() after listState is
        // cast to u2.h1_2, so any other type makes that cast throw ClassCastException.
        CarViolationsScreenKt.ViolationsHeader(size, selectedIndex, label, subtitle, isSelected, onReset, impl, 196608)
    }
}
