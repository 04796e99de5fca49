/*
 * Shows one image over a dimmed full-screen backdrop, loading it from a URL with Coil. Tapping the
 * backdrop calls onClick, while taps on the image card are consumed. Two states set the card's
 * vertical position: heightState moves it by a layout offset and offsetState by a graphics-layer
 * translation.
 */
package app.parking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibilityScope
import coil.compose.rememberAsyncImagePainter
import kotlin.jvm.internal.Lambda

class ParkingImageOverlay(
    private val onClick: () -> Unit,
    private val offsetState: State<Float>,
    private val heightState: State<Dp>,
    private val imageUrl: String,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The backdrop is black at 90% alpha. Its clickable has no indication, so a dismissing tap
     * shows no ripple.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.9f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The card spans 92% of the width and is at most 520dp tall. Reading heightState.value
            // here recomposes the card whenever it changes. The shadow comes before the clip, so
            // it is drawn outside the rounded corners instead of being cut off.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.92f)
                    .heightIn(max = 520.dp)
                    .offset(y = heightState.value)
                    .graphicsLayer {
                        // This read happens inside the graphicsLayer block, so a change to
                        // offsetState only updates the layer's translation, without recomposing or
                        // re-measuring the card.
                        translationY = offsetState.value
                    }
                    .shadow(24.dp, RoundedCornerShape(28.dp), clip = false)
                    .clip(RoundedCornerShape(28.dp))
                    // Swallows clicks so they don't reach the dismissing backdrop.
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    ),
                contentAlignment = Alignment.Center
            ) {
                val painter = rememberAsyncImagePainter(
                    model = imageUrl
                )
                // ContentScale.Fit keeps the image's aspect ratio within the card's width and its
                // 520dp height limit.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Runs the composable content with the caller's composer.
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(scope, composer, i)
    }
}
