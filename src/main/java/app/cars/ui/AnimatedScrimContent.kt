/*
 * Draws a full-size scrim inside an animated visibility scope and hands its clicks to a
 * CarsScreenAction built from the dismiss callback, the click handler, both boolean states and
 * hideScrim. Clicks are enabled only while hideScrim is false and the flag read from filterState
 * is also false.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import h5.ComposerUtils
import ir.ralbeto.app.ui.features.cars.readFlag
import kotlin.jvm.internal.Lambda

class AnimatedScrimContent(
    private val onDismiss: Function0<Unit>,
    private val onScrimClick: qh.c_2,
    private val filterState: u2.b1_2<Boolean>,
    private val menuState: u2.b1_2<Boolean>,
    private val hideScrim: Boolean,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, u2.n_2, Int, Unit> {
    override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: u2.n_2, changed: Int) {
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        h3.s_2.Companion.then(fillMaxSize)
        // Semi-transparent full-screen scrim
        val scrim = androidx.compose.foundation.a_2.b(fillMaxSize, o3.e0_2.b(o3.e0_2.b, 0.55f), o3.t1_2.a)
        // Example: with hideScrim false and the filterState flag true, enabled is false, so the
        // scrim still draws but ignores clicks.
        val enabled = !hideScrim && !filterState.readFlag()
        val composerImpl = composer as u2.q_2
        composerImpl.X(-1181846100)
        val remembered = composerImpl.M()
        val interactionSource =
            (if (remembered === u2.m_2.b) ComposerUtils.rememberInteractionSource(composerImpl) else remembered) as r1.m_2
        composerImpl.s(false)
        Box(
            androidx.compose.foundation.a_2.e(
                scrim,
                interactionSource,
                null,
                enabled,
                null,
                CarsScreenAction(hideScrim, onScrimClick, filterState, menuState, onDismiss, 1),
                24,
            ),
            composerImpl,
            0,
        )
    }
}
