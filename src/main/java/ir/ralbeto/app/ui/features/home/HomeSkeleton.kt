/*
 * Draws placeholder shapes for the home screen: a header row and a wallet balance card, each built
 * from HomeSkeletonBox shapes filled with one moving gradient brush. rememberHomeSkeletonBrush
 * runs that shimmer on an infinite transition and picks translucent white or black from the
 * luminance of the theme background. HomeSkeletonScreen puts the header in the Scaffold top bar
 * and the card in a column whose side padding scales with screen width. The header and the card
 * each call rememberHomeSkeletonBrush, so each holds its own transition.
 */
package ir.ralbeto.app.ui.features.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Places a 40dp circle with two stacked bars at the start and two 22dp circles at the end;
 * SpaceBetween pushes the two groups to opposite edges.
 */
@Composable
internal fun HomeHeaderSkeleton() {
    val colors = RalbeToTheme.colors
    val brush = rememberHomeSkeletonBrush()

    // statusBarsPadding comes after background, so the background still fills behind the status
    // bar while the shapes sit below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            HomeSkeletonBox(
                modifier = Modifier.size(40.dp),
                brush = brush,
                shape = CircleShape,
            )
            Spacer(Modifier.width(8.dp))
            Column {
                HomeSkeletonBox(
                    modifier = Modifier
                        .width(110.dp)
                        .height(14.dp),
                    brush = brush,
                    shape = RoundedCornerShape(7.dp),
                )
                Spacer(Modifier.height(7.dp))
                HomeSkeletonBox(
                    modifier = Modifier
                        .width(72.dp)
                        .height(11.dp),
                    brush = brush,
                    shape = RoundedCornerShape(6.dp),
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HomeSkeletonBox(
                modifier = Modifier.size(22.dp),
                brush = brush,
                shape = CircleShape,
            )
            HomeSkeletonBox(
                modifier = Modifier.size(22.dp),
                brush = brush,
                shape = CircleShape,
            )
        }
    }
}

/**
 * The Box has no content, so its size comes only from the caller's modifier; without a size it
 * would draw nothing. The brush is painted inside the given shape.
 */
@Composable
private fun HomeSkeletonBox(
    modifier: Modifier,
    brush: Brush,
    shape: Shape,
) {
    Box(
        modifier = modifier.background(brush = brush, shape = shape)
    )
}

@Composable
fun HomeSkeletonScreen(bottomPadding: Dp = 0.dp) {
    val colors = RalbeToTheme.colors
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // Side padding is 4.5% of the screen width, clamped to 16 to 24dp. For example, 360dp gives
    // 16.2dp and 600dp gives 27dp, which is clamped to 24dp. The value is keyed on the width, so
    // it is recomputed when the width changes.
    val horizontalPadding = remember(screenWidthDp) {
        (screenWidthDp * 0.045f).coerceAtLeast(16f).coerceAtMost(24f).dp
    }
    // The gap under the card is 6.5% of the width, clamped to 20 to 32dp. For example, 360dp gives
    // 23.4dp and 280dp gives 18.2dp, which is raised to 20dp.
    val walletBottomPadding = remember(screenWidthDp) {
        (screenWidthDp * 0.065f).coerceAtLeast(20f).coerceAtMost(32f).dp
    }

    // With zero content insets, innerPadding holds only the top bar's height. The bottom gap comes
    // from the caller's bottomPadding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        topBar = { HomeHeaderSkeleton() },
        containerColor = colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = horizontalPadding)
                .padding(bottom = bottomPadding),
        ) {
            WalletBalanceSkeletonCard()
            Spacer(Modifier.height(walletBottomPadding))
        }
    }
}

@Composable
private fun WalletBalanceSkeletonCard() {
    val colors = RalbeToTheme.colors
    val brush = rememberHomeSkeletonBrush()
    // A luminance below 0.5 counts as a dark background; on light backgrounds the border is faded
    // to 60% alpha.
    val isDarkBackground = colors.background.luminance() < 0.5f
    val borderColor = if (isDarkBackground) colors.border else colors.border.copy(alpha = 0.6f)
    val cardShape = RoundedCornerShape(30.dp)

    // The card has a fixed height of 205dp. Clip comes before background so the rounded corners
    // cut the fill. The border uses the same shape, and the padding is applied last, so it affects
    // only the children.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(205.dp)
            .clip(cardShape)
            .background(colors.walletCardBackground)
            .border(1.dp, borderColor, cardShape)
            .padding(horizontal = 20.dp, vertical = 18.dp),
    ) {
        // The text bars are pinned to the top and the button bars to the bottom, so the two groups
        // sit at opposite ends of the fixed-height card.
        Column(
            modifier = Modifier.align(Alignment.TopStart),
        ) {
            HomeSkeletonBox(
                modifier = Modifier
                    .width(92.dp)
                    .height(14.dp),
                brush = brush,
                shape = RoundedCornerShape(7.dp),
            )
            Spacer(Modifier.height(12.dp))
            HomeSkeletonBox(
                modifier = Modifier
                    .width(175.dp)
                    .height(31.dp),
                brush = brush,
                shape = RoundedCornerShape(10.dp),
            )
            Spacer(Modifier.height(12.dp))
            HomeSkeletonBox(
                modifier = Modifier
                    .width(125.dp)
                    .height(11.dp),
                brush = brush,
                shape = RoundedCornerShape(6.dp),
            )
        }

        Row(
            modifier = Modifier.align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            HomeSkeletonBox(
                modifier = Modifier
                    .width(112.dp)
                    .height(36.dp),
                brush = brush,
                shape = RoundedCornerShape(10.dp),
            )
            HomeSkeletonBox(
                modifier = Modifier
                    .width(112.dp)
                    .height(36.dp),
                brush = brush,
                shape = RoundedCornerShape(10.dp),
            )
        }
    }
}

/**
 * translateX moves from 0 to 1000 and restarts every 1150ms. The gradient runs horizontally from
 * translateX-1000 to translateX, with the highlight at its middle. For example, at 600 the
 * gradient spans -400 to 600 and peaks at 100. Past the ends, the base color fills the rest.
 */
@Composable
private fun rememberHomeSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    val isDarkBackground = colors.background.luminance() < 0.5f
    val base = if (isDarkBackground) {
        Color.White.copy(alpha = 0.07f)
    } else {
        Color.Black.copy(alpha = 0.055f)
    }
    val highlight = if (isDarkBackground) {
        Color.White.copy(alpha = 0.18f)
    } else {
        Color.Black.copy(alpha = 0.12f)
    }
    // Reading translateX recomposes the caller on every frame, and a new brush is built each time.
    val transition = rememberInfiniteTransition(label = "home_skeleton_transition")
    val translateX by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1150, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "home_skeleton_translate",
    )

    return Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(translateX - 1000f, 0f),
        end = Offset(translateX, 0f),
    )
}
