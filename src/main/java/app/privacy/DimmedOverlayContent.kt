/*
 * Draws a full-screen translucent black scrim that forwards taps to a callback, with tapping
 * switched off while loading is true.
 */
package app.privacy

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class DimmedOverlayContent(
    private val onClick: () -> Unit,
    private val content: () -> Unit,
    private val dialogState: kotlinx.coroutines.CoroutineScope,
    private val firstModifierState: MutableState<Boolean>,
    private val secondModifierState: MutableState<Boolean>,
    private val isLoading: Boolean
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The Box has no children and fills its parent, so its 55%-alpha black background dims
        // everything beneath it. With indication = null there is no ripple, and the remembered
        // interaction source keeps one instance across recompositions. Because enabled =
        // !isLoading, taps made while loading never reach onClick.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isLoading,
                    onClick = onClick
                )
        )
    }
}
