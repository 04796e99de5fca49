/*
 * Chains onto the given modifier a drawing modifier whose painter, built by ag.e_2 from a color
 * read through the composer, is cached in composer state.
 */
package app.ui.effects

import kotlin.jvm.internal.Lambda

object BackgroundModifierFactory : Lambda<h3.s_2>(3), Function3<h3.s_2, u2.n_2, Int, h3.s_2> {
    override fun invoke(modifier: h3.s_2, composer: u2.n_2, changed: Int): h3.s_2 {
        val q = composer as u2.q_2
        q.X(-2126899193)
        val color = (q.l(i2.e2_2.a) as i2.d2_2).a
        val companion = h3.s_2.Companion
        val colorChanged = q.f(color)
        // The draw lambda is remembered for as long as the color stays the same
        var painter = q.M()
        // Rebuilt and stored when the color changed or the slot still holds u2.m_2.b.
        if (colorChanged || painter === u2.m_2.b) {
            painter = ag.e_2(color, 1)
            q.h0(painter)
        }
        @Suppress("UNCHECKED_CAST")
        val result = modifier.then(androidx.compose.ui.draw.a_2.b(companion, painter as Function1<Any?, Unit>))
        q.s(false)
        return result
    }
}
