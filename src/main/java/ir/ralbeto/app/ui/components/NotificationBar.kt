/*
 * Shows a short status message as a bar pinned to the top of the screen. A new non-null message
 * sets three pieces of state: target starts a 2200ms countdown, visible drives the enter and exit
 * animation, and shown holds the message being drawn. When the countdown ends, visible goes false,
 * a third effect calls onDismiss and clears target, and the exit animation plays with shown still
 * set. The text shrinks its font when it would overflow the bar's width.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.ui.lambdas.NotificationMessage
import app.theme.ParkColors
import app.ui.lambdas.StatusType
import androidx.compose.ui.graphics.compositeOver

/**
 * Single-line text that scales its font down to fit the available width.
 */
@Composable
private fun AdaptiveNotificationText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        val baseSize = 14.sp
        val measured = textMeasurer.measure(text, TextStyle(fontSize = baseSize)).size.width
        val maxWidthPx = with(density) { maxWidth.toPx() }
        // The font scales by how far the 14sp width overshoots the slot. For example, text
        // measuring 700px in a 350px slot gets 14sp × 0.5 = 7sp. Text that fits keeps 14sp, and so
        // does empty text, which measures 0px.
        val fontSize = if (measured > maxWidthPx) baseSize * (maxWidthPx / measured) else baseSize

        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            maxLines = 1,
        )
    }
}

/**
 * Drop-in container: adaptive bar with animation and auto-dismiss.
 *
 * @param message Message to show; a new value shows the bar again.
 * @param onDismiss Callback after the bar timer completes.
 */
@Composable
fun AppNotificationBar(
    message: NotificationMessage?,
    onDismiss: () -> Unit,
) {
    val colors = RalbeToTheme.colors

    // Base length in ms for the enter and exit transitions. Each spec subtracts an offset, so the
    // enter parts run 240, 160 and 220ms and the exit parts run 150, 200 and 180ms.
    val animDuration = 260

    var target: NotificationMessage? by remember { mutableStateOf<NotificationMessage?>(null) }
    var visible  by remember { mutableStateOf(false) }
    // Last message drawn by the bar; it stays set through the exit animation.
    var shown: NotificationMessage? by remember { mutableStateOf<NotificationMessage?>(null) }
    val progress = remember { Animatable(1f) }

    // Shows each new non-null message.
    LaunchedEffect(message) {
        // The effect is keyed on message by equality, so passing an equal message again does not
        // show the bar again. Null is ignored, so the parent may clear its state after onDismiss
        // without hiding anything here.
        if (message != null) {
            target = message
            shown = message
            visible = true
        }
    }

    // Runs the countdown for the current message, then hides the bar.
    LaunchedEffect(target) {
        if (target == null) {
            return@LaunchedEffect
        }

        // A new target cancels the running countdown and restarts this block, so the snap resets
        // the timer to full before it counts down again.
        progress.snapTo(1f)
        // NotificationMessage carries no duration, so every message shows for 2200ms.
        val tweenMs = 2200
        // animateTo suspends until the tween ends, so visible flips to false only after the full
        // 2200ms. If a newer target cancels the block first, the hide is skipped.
        progress.animateTo(0f, animationSpec = tween(durationMillis = tweenMs))
        visible = false
    }

    LaunchedEffect(visible, target) {
        // onDismiss runs before target is cleared. Clearing target also restarts the countdown
        // effect, which then returns early.
        if (!visible && target != null) {
            onDismiss()
            target = null
        }
    }

    // zIndex 100 draws the bar above lower-index siblings in the same parent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(100f),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The width caps at 480dp after the side padding, so the bar stays centred on wide
        // screens. The slide offsets of it move the bar by its full height.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 14.dp, top = 8.dp, end = 14.dp)
                .widthIn(max = 480.dp)
                .fillMaxWidth(),
            enter = slideInVertically(animationSpec = tween(animDuration - 20, easing = FastOutSlowInEasing)) { it } +
                    fadeIn(animationSpec = tween(animDuration - 100)) +
                    scaleIn(initialScale = 0.985f, animationSpec = tween(animDuration - 40, easing = FastOutSlowInEasing)),
            exit = fadeOut(animationSpec = tween(animDuration - 110)) +
                    slideOutVertically(animationSpec = tween(animDuration - 60, easing = FastOutSlowInEasing)) { it } +
                    scaleOut(targetScale = 0.99f, animationSpec = tween(animDuration - 80, easing = FastOutSlowInEasing)),
        ) {
            // shown is null only before the first message and is never cleared, so the exit
            // animation still has content to draw.
            val msg = shown ?: return@AnimatedVisibility

            // The when covers every StatusType. The border and text share the accent color,
            // over a paler background.
            val (bg, border, accent) = when (msg.type) {
                StatusType.SUCCESS -> Triple(colors.paleOf(colors.success), colors.success, colors.success)
                StatusType.ERROR   -> Triple(colors.paleOf(colors.error), colors.error, colors.error)
                StatusType.WARNING -> Triple(colors.paleOf(colors.yellowPressed), colors.yellowPressed, colors.yellowPressed)
                StatusType.INFO    -> Triple(colors.paleOf(colors.textPrimary), colors.textPrimary, colors.textPrimary)
            }

            // Padding comes before height in the chain, so the 50dp applies to the text area and
            // the bar is 74dp tall in total. Clip keeps the background inside the 18dp corners.
            AdaptiveNotificationText(
                text = msg.message,
                color = accent,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(bg)
                    .border(1.dp, border, RoundedCornerShape(18.dp))
                    .padding(horizontal = 14.dp, vertical = 12.dp)
                    .height(50.dp),
            )
        }
    }
}

// A pale tint of an accent colour over the surface, for the bar's background.
private fun ParkColors.paleOf(accent: Color): Color = accent.copy(alpha = 0.12f).compositeOver(surface)
