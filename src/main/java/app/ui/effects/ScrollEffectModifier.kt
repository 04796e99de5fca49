/*
 * Composable modifier factory that remembers an e2.t_2 in the composer. Only when the four
 * conditions below all hold does it launch an effect keyed on the transformed text and its range,
 * and add a draw step built from StateActionLambda case 0; otherwise it returns h3.s_2.Companion.
 * Every slot follows one pattern: M() reads the stored value, and when that equals u2.m_2.b or a
 * key check reports a change, a new value is built and stored with h0. Each X group is closed by a
 * matching s(false).
 */
package app.ui.effects

import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.platform.CompositionLocalsKt
import kotlin.jvm.internal.Lambda

class ScrollEffectModifier(
    val textStyle: o3.w_2,
    val scroller: p2_2,
    val transform: v4.i0_2,
    val layoutProvider: v4.x_2,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    fun invoke(modifier: h3.s_2, composer: u2.n_2, changed: Int): h3.s_2 {
        val range = transform.b
        val composerImpl = composer as u2.q_2
        composerImpl.X(-84507373)
        var state = composerImpl.M()
        val empty = u2.m_2.b
        if (state == empty) {
            state = e2.t_2()
            composerImpl.h0(state)
        }
        val scrollState = state as e2.t_2
        // This is true unless textStyle is an o3.c2_2 whose a equals 16L, so any other style type
        // counts as true.
        val textStyleIsNone = !(textStyle is o3.c2_2 && textStyle.a == 16L)
        val result: h3.s_2
        if ((composerImpl.l(CompositionLocalsKt.r) as h4.j4_2).a() && scroller.b() && p4.u0_2.c(range) && textStyleIsNone) {
            composerImpl.X(808320157)
            val text = transform.a
            val boxedRange = p4.u0_2(range)
            val keyChanged = composerImpl.i(scrollState)
            var effect = composerImpl.M()
            if (keyChanged || effect == empty) {
                effect = a4.s0_2(scrollState, null, 1)
                composerImpl.h0(effect)
            }
            EffectsKt.LaunchedEffect(text, boxedRange, effect as (Any?, Any?) -> Any?, composerImpl, 0)
            val inputsChanged = composerImpl.i(scrollState) or composerImpl.i(layoutProvider) or composerImpl.g(transform) or
                composerImpl.i(scroller) or composerImpl.g(textStyle)
            var drawEffect = composerImpl.M()
            if (inputsChanged || drawEffect == empty) {
                // The argument order matches case 0 of StateActionLambda: the remembered state,
                // layout provider, transform, scroller and text style become first through fifth.
                drawEffect = StateActionLambda(scrollState, layoutProvider, transform, scroller, textStyle, 0)
                composerImpl.h0(drawEffect)
            }
            result = androidx.compose.ui.draw.a_2.c(modifier, drawEffect as (Any?) -> Any?)
            composerImpl.s(false)
        } else {
            composerImpl.X(809534830)
            composerImpl.s(false)
            result = h3.s_2.Companion
        }
        composerImpl.s(false)
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return invoke(p1 as h3.s_2, p2 as u2.n_2, (p3 as Number).toInt())
    }
}
