/*
 * Draws a full-size backdrop box as AnimatedVisibility content and sends taps on it to a
 * PrivacyActionLambda in mode 1. That lambda calls handleTerminateAllClick with visible, onClick,
 * itemState, passwordState, oldPasswordState, onSubmit and a final false. The box has no children;
 * it only paints the background and takes clicks.
 */
package app.privacy

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import o3.e0_2
import o3.t1_2
import qh.c_2

class AnimatedPrivacyContent(
    val onClick: () -> Unit,
    val onSubmit: () -> Unit,
    val itemState: c_2,
    val passwordState: MutableState<Boolean>,
    val oldPasswordState: MutableState<String>,
    val visible: Boolean
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val fillModifier = Modifier.fillMaxSize()
        val backdrop = fillModifier.background(
            e0_2.b(
                e0_2.b, 0.55F
            ), t1_2.a
        )
        // Clicks on the backdrop are handled only while not visible.
        val clickEnabled = !visible
        // Remembered so the same interaction source survives recompositions instead of a new one
        // being made on each pass.
        val interactionSource: MutableInteractionSource =
            remember {
                MutableInteractionSource()
            }
        // indication = null draws no press feedback. The click lambda is rebuilt on every
        // composition, so it always carries the current visible value.
        Box(
            backdrop.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickEnabled,
                onClick = PrivacyActionLambda(visible, onClick, itemState, passwordState, oldPasswordState, onSubmit, 1)
            )
        )
    }
}
