package ir.ralbeto.app.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Temporary loading placeholder bar. Uses the theme text color at low alpha so it stays light/dark friendly.
 *
 * @param modifier Size and layout
 * @param shape Background shape for the block
 */
@Composable
fun RalbeToSkeletonBox(
    modifier: Modifier,
    shape: androidx.compose.ui.graphics.Shape = RoundedCornerShape(10.dp),
) {
    Box(
        modifier = modifier.background(
            brush = rememberRalbeToSkeletonBrush(),
            shape = shape,
        ),
    )
}

/**
 * Circular skeleton placeholder for avatars and logo slots.
 *
 * @param modifier Size modifier
 */
@Composable
fun RalbeToSkeletonCircle(modifier: Modifier) {
    // This uses the same brush and animation as the box, with only the shape changed.
    RalbeToSkeletonBox(modifier = modifier, shape = CircleShape)
}

/**
 * Shared shimmer-like brush for RalbeTo skeleton placeholders.
 *
 * @return Gradient brush using the current theme text color at low alpha.
 */
@Composable
fun rememberRalbeToSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    // The highlight has about twice the base alpha. Both derive from textPrimary, so contrast
    // follows the theme.
    val base = colors.textPrimary.copy(alpha = 0.045f)
    val highlight = colors.textPrimary.copy(alpha = 0.095f)
    // Each caller gets its own infinite transition, so separate skeletons animate independently.
    val transition = rememberInfiniteTransition(label = "ralbeto_skeleton_transition")
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1150),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ralbeto_skeleton_translate",
    )
    // The gradient band is 900px wide and spans translate-900 to translate. Its highlight sits at
    // translate-450. Over 1150ms it sweeps from x=-450 to x=450, then restarts. Outside the band,
    // the clamped edge colors show plain base.
    return Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(translate - 900f, 0f),
        end = Offset(translate, 0f),
    )
}
