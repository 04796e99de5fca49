/*
 * Composable two-argument lambda that lays out one box around a text field decoration. It builds a
 * modifier from padding, gets a box measure policy and the composite key hash, and sets up the
 * layout node. It then passes color, style and content to TextFieldImplKt.Decoration_KTwxG1Y and
 * ends with h5.l_2.B. The calls from Y(733328855) through h5.l_2.B form one sequence whose order
 * must be kept.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.TextFieldImplKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.ui.layout.LayoutKt
import kotlin.jvm.internal.Lambda

class DecorationLambda(
    val padding: Float,
    val color: Long,
    val style: p4.w0_2,
    val content: Function2<u2.n_2, Int, Unit>
) : Lambda<Unit>(2), Function2<u2.n_2, Int, Unit> {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 3) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val modifier = la.ig_2.a(h3.s_2.Companion, padding)
        val composerImpl = composer as u2.q_2
        composerImpl.Y(733328855)
        val measurePolicy = BoxKt.rememberBoxMeasurePolicy(h3.b_2.b, false, composerImpl, 0)
        composerImpl.Y(-1323940314)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
        val localMap = composerImpl.n()
        val factory = g4.j.b
        val skippableContent = LayoutKt.c(modifier)
        composerImpl.b0()
        // O selects m(factory) on one path and k0() on the other, and the property writes that
        // follow run on both paths.
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composerImpl, measurePolicy, g4.j.g)
        u2.d_2.B(composerImpl, localMap, g4.j.f)
        val setHash = g4.j.i
        // The hash is written on the O path or when M() returns something other than
        // compositeKeyHash, so an equal hash is not written again.
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            h5.l_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
        }
        h5.l_2.s(0, skippableContent, u2.d2_2(composerImpl), composerImpl, 2058660585)
        TextFieldImplKt.Decoration_KTwxG1Y(color, style, content, composerImpl, 0, 0)
        h5.l_2.B(composerImpl, false, true, false, false)
    }
}
