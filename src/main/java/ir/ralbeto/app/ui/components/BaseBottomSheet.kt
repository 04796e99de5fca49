/*
 * Shows a modal sheet that slides up from the bottom over a dimmed scrim and later slides back
 * down before reporting dismissal. A visibility flag sets the animation targets for the sheet's
 * vertical offset and the scrim's alpha. A dismissing flag lets hideSheet start the exit only
 * once. A scrim tap, a long enough downward drag and the lambda passed to content all close the
 * sheet through hideSheet, and onDismiss fires after the 300 ms exit.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ir.ralbeto.app.ui.theme.RalbeToTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

@Composable
fun BaseBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    bottomInset: Dp = 0.dp,
    scrimAlpha: Float = 0.4f,
    onVisibleChange: (Boolean) -> Unit = { },
    content: @Composable ColumnScope.(dismiss: () -> Unit) -> Unit
) {
    val colors = RalbeToTheme.colors
    // The sheet uses the full screen height in pixels as its off-screen position, so it starts
    // below the screen and slides in once isVisible turns true.
    val screenHeightPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    val isVisible = remember { mutableStateOf(false) }
    // Only hideSheet sets this, and nothing resets it, so further close requests during the exit
    // are ignored.
    val isDismissing = remember { mutableStateOf(false) }
    // Vertical drag offset of the open sheet
    var contentHeightPx by remember { mutableFloatStateOf(0f) }

    // mount → open
    LaunchedEffect(Unit) {
        isVisible.value = true
        onVisibleChange(true)
    }

    // dismiss → notify once the exit animation has run
    LaunchedEffect(isVisible.value, isDismissing.value) {
        if (isDismissing.value && !isVisible.value) {
            // The delay matches the 300 ms tween of both animations, so onDismiss runs only after
            // the sheet has slid out.
            delay(300)
            onDismiss()
        }
    }

    DisposableEffect(Unit) { onDispose { onVisibleChange(false) } }

    // While the sheet is open, the target follows the drag offset, so both dragging and snapping
    // back pass through the tween. Once the sheet is hidden, the drag offset is ignored and the
    // sheet moves from wherever it is to one screen height down.
    val targetOffsetY = if (isVisible.value) contentHeightPx else screenHeightPx
    val animatedOffsetY by animateFloatAsState(
        targetValue = targetOffsetY,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "base_sheet_offset_y"
    )

    // The scrim's final alpha is this fraction times scrimAlpha: with the default, a fully shown
    // sheet gives 1 × 0.4 = 0.4.
    val targetScrimAlpha = if (isVisible.value) 1f else 0f
    val animatedScrimAlpha by animateFloatAsState(
        targetValue = targetScrimAlpha,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "base_sheet_scrim_alpha"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(100f)
    ) {
        // Scrim
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Color.Black.copy(alpha = animatedScrimAlpha * scrimAlpha))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { hideSheet(onVisibleChange, isDismissing, isVisible) }
        )

        // Sheet
        Column(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, animatedOffsetY.roundToInt()) }
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.card)
                .pointerInput(Unit) {
                    // Drag deltas can only move the sheet downward, because the offset is clamped
                    // at zero. On release, an offset beyond a quarter of the sheet's measured
                    // height closes it. For an 800 px sheet, a 250 px drag dismisses it, while a
                    // 150 px drag snaps back to 0.
                    detectVerticalDragGestures(
                        onDragEnd = {
                            if (contentHeightPx > size.height / 4f) {
                                hideSheet(onVisibleChange, isDismissing, isVisible)
                            } else {
                                contentHeightPx = 0f
                            }
                        },
                        onVerticalDrag = { _, dragAmount ->
                            contentHeightPx = (contentHeightPx + dragAmount).coerceAtLeast(0f)
                        }
                    )
                }
                // Consumes clicks so they don't reach the scrim
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { }
                .padding(bottom = bottomInset)
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.dp, bottom = 6.dp)
                    .width(36.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(colors.divider)
            )
            // Content gets the same animated close path as the scrim and the drag, so it never
            // calls onDismiss directly.
            content { hideSheet(onVisibleChange, isDismissing, isVisible) }
        }
    }
}

// Starts the exit once: marks the sheet as dismissing and hides it.
fun hideSheet(
    onVisibleChange: (Boolean) -> Unit,
    isDismissing: MutableState<Boolean>,
    isVisible: MutableState<Boolean>
) {
    if (isDismissing.value) return
    isDismissing.value = true
    // Listeners learn of the hide at once, before the animation runs. The effect watching both
    // flags calls onDismiss later.
    onVisibleChange(false)
    isVisible.value = false
}
