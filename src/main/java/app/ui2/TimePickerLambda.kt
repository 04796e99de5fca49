/*
 * Composable lambda that draws one TimePickerKt.c item for each number in TimePickerKt.l, passing
 * the shared state and enabled flag along with that number as an Int. Each item's modifier lambda
 * comes from h4.c0_2 for its index and is cached, rebuilt only when e reports a changed index or
 * M() returns u2.m_2.b. An empty list draws nothing.
 */
package app.ui2

import androidx.compose.material3.TimePickerKt
import kotlin.jvm.internal.Lambda

class TimePickerLambda(val state: q2.cn, val enabled: Boolean) : Lambda<Unit>(2), Function2<u2.n_2, Int, Unit> {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 3) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val size = TimePickerKt.l.size
        for (index in 0 until size) {
            // Elements must be Numbers, and toInt truncates a fractional value, e.g. 2.7 becomes
            // 2.
            val value = (TimePickerKt.l[index] as Number).toInt()
            val modifier = h3.s_2.Companion
            val composerImpl = composer as u2.q_2
            composerImpl.Y(-1469917176)
            val indexChanged = composerImpl.e(index)
            var cached = composerImpl.M()
            if (indexChanged || cached === u2.m_2.b) {
                cached = h4.c0_2(index, 7)
                composerImpl.h0(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val properties = cached as Function1<Any?, Unit>
            composerImpl.s(false)
            TimePickerKt.c(n4.p_2.c(modifier, false, properties), state, value, enabled, composerImpl, 0)
        }
    }
}
