/*
 * Emits one Box node with the plain modifier companion and puts a single Icon painted from iconRes
 * inside it. After b0 opens the node, its measure policy, locals, key hash and modifier are
 * written, the icon is emitted, and s(true) closes it.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.ui.res.PainterResources_androidKt
import kotlin.jvm.internal.Lambda
import o3.t1_2
import u2.p1_2

// Centered 48 dp icon drawn from a painter resource.
class PainterIconContent(val iconRes: Int) : Lambda<Unit>(2), (u2.n_2, Int) -> Unit {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // If changed masked with 0xb is 2 and D() is true, Q() runs and nothing is emitted.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val modifierCompanion: h3.p_2 = h3.s_2.Companion
        val measurePolicy: e4.y0_2 = BoxKt.d(h3.b_2.f, false)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val composerImpl = composer as u2.q_2
        val locals: p1_2 = composerImpl.n()
        val materialized: h3.s_2 = h3.a_2.c(composer, modifierCompanion)
        val nodeFactory: g4.i_2 = g4.j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composer, measurePolicy, g4.j.g)
        u2.d_2.B(composer, locals, g4.j.f)
        val setKeyHash: g4.h_2 = g4.j.i
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            h5.l_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
        }
        u2.d_2.B(composer, materialized, g4.j.d)
        // painterResource loads iconRes on each composition; the icon has no content description
        // and a fixed color value, so callers only choose the resource.
        IconKt.Icon_ww6aTOc_3(
            PainterResources_androidKt.painterResource(iconRes, composer, 0), null,
            androidx.compose.foundation.layout.d_2.n(modifierCompanion, 48f), t1_2.d(4282735204L), composer, 3512, 0,
        )
        composerImpl.s(true)
    }
}
