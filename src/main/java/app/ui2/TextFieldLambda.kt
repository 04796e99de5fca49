/*
 * Composable lambda that wraps content in a box whose modifier comes from n4.p_2.c and a lambda
 * that f7.u_2 builds from label. That lambda is kept in the composer and rebuilt only when g
 * reports a changed label or M() returns u2.m_2.b, so an unchanged label reuses the same object
 * across recompositions. The box is then set up in a fixed order: measure policy, composite key
 * hash, node, properties and content.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.ui.layout.LayoutKt
import kotlin.jvm.internal.Lambda

class TextFieldLambda(
    val label: String,
    val content: Function2<u2.n_2, Int, Unit>
) : Lambda<Unit>(2), Function2<u2.n_2, Int, Unit> {
    override fun invoke(composer: u2.n_2, changed: Int) {
        val zero: Int = 0
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 3) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val companion = h3.s_2.Companion
        val composerImpl = composer as u2.q_2
        composerImpl.Y(1706937961)
        val text = label
        val labelChanged = composerImpl.g(text)
        var cached = composerImpl.M()
        if (labelChanged || cached === u2.m_2.b) {
            cached = f7.u_2(text, 17)
            composerImpl.h0(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val properties = cached as Function1<Any?, Unit>
        composerImpl.s(false)
        val modifier = n4.p_2.c(companion, false, properties)
        composerImpl.Y(733328855)
        val measurePolicy = BoxKt.rememberBoxMeasurePolicy(h3.b_2.b, false, composerImpl, 0)
        composerImpl.Y(-1323940314)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
        val localMap = composerImpl.n()
        val factory = g4.j.b
        val skippableContent = LayoutKt.c(modifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composerImpl, measurePolicy, g4.j.g)
        u2.d_2.B(composerImpl, localMap, g4.j.f)
        val setHash = g4.j.i
        // The hash is written on the O path or when M() differs from compositeKeyHash; an equal
        // value is left alone.
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            h5.l_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
        }
        h5.l_2.z(composerImpl, skippableContent, composerImpl, zero, 2058660585)
        h5.l_2.v(content, composerImpl, zero, false, true)
        // These two s(false) calls, together with the one after the cache step, equal in number
        // the three Y calls made earlier in this method.
        composerImpl.s(false)
        composerImpl.s(false)
    }
}
