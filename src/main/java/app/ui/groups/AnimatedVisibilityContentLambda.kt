/*
 * Builds the content of an animated-visibility block as a composable function object. It draws a
 * dimmed box over the whole screen whose taps, with no ripple, go to an ActionDispatcher built
 * from the stored callbacks, the two shared boolean states and a fixed mode of 1. The scope
 * parameter is not used in the drawing.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.remote.AcceptCallback

/**
 * The states are passed in rather than created here, so the dispatcher changes state that the
 * caller owns and reads.
 */
class AnimatedVisibilityContentLambda(
    private val onShow: () -> Unit,
    private val onHide: () -> Unit,
    private val onAction: AcceptCallback,
    private val primaryState: MutableState<Boolean>,
    private val secondaryState: MutableState<Boolean>,
    ): @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // Remembered so that clickable gets the same source on every recomposition instead of a
        // new one each time.
        val interactionSource =
        remember<MutableInteractionSource>(factory = { MutableInteractionSource() })
        // Dimmed full-screen overlay that handles taps without a ripple
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = ActionDispatcher(
                        onAction,
                        primaryState,
                        secondaryState,
                        onShow,
                        onHide,
                        1,
                    ),
                ),

        )
    }
}
