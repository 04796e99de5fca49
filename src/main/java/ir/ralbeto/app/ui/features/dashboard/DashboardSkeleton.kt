/*
 * Shows a shimmering placeholder for the dashboard: a QR handle block, a banner bar and a
 * two-by-four grid of service tiles, stacked in a scrollable column. Every placeholder shape is a
 * DashboardSkeletonBox. Each box calls rememberDashboardSkeletonBrush, so each box holds its own
 * infinite transition. The gradient offsets are in each box's own drawing coordinates, so the
 * moving band crosses each box separately rather than in one sweep across the screen.
 */
package ir.ralbeto.app.ui.features.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import ir.ralbeto.app.ui.theme.RalbeToTheme

@Composable
fun DashboardSkeleton(modifier: Modifier = Modifier) {
    // The background is applied first, so it fills the whole area. Scrolling is applied before the
    // padding, so the 16 dp side insets and the 14 dp top inset sit inside the scrolled content.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(RalbeToTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(
                start =  16.dp,
                top =   14.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally,
    ) {
        DashboardQrHandleSkeleton()
        Spacer(modifier = Modifier.height(10.dp))
        DashboardBannerSkeleton()
        Spacer(modifier = Modifier.height(20.dp))
        DashboardServicesGridSkeleton()
        // This spacer leaves 120 dp of empty space after the grid at the end of the scrolled
        // content.
        Spacer(modifier = Modifier.height(120.dp))

    }
}

// ─── Banner ─────────────────────────────────────────────────────────────────

@Composable
private fun DashboardBannerSkeleton() {
    DashboardSkeletonBox(
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp),
        shape   = RoundedCornerShape(24.dp),
    )
}

@Composable
private fun DashboardQrHandleSkeleton() {
    // The fixed 160 dp height centres a stack of 78 + 10 + 14 = 102 dp, which leaves 29 dp above
    // it and 29 dp below it.
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .height(160.dp), // ✅ ارتفاع مشخص
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // آیکون QR
        DashboardSkeletonBox(
            modifier = Modifier.size(78.dp),
            shape    = RoundedCornerShape(20.dp)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // متن
        DashboardSkeletonBox(
            modifier = Modifier
                .width(28.dp)
                .height(14.dp),
            shape    = RoundedCornerShape(7.dp)
        )
    }
}
// ─── Service Item ────────────────────────────────────────────────────────────

@Composable
private fun DashboardServiceSkeletonItem(modifier: Modifier = Modifier) {
    // The tile's width comes from the caller's weight. The icon square is 78% of that width and
    // the label bar is 70%, so an 80 dp tile gets an icon about 62 dp square and a 56 dp label.
    Column(
        modifier              = modifier,
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally,
    ) {
        // آیکون
        DashboardSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .aspectRatio(1f),
            shape    = RoundedCornerShape(14.dp),
        )
        Spacer(modifier = Modifier.height(5.dp))
        // متن
        DashboardSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.70f)
                .height(10.dp),
            shape    = RoundedCornerShape(6.dp),
        )

    }
}

// ─── Services Grid ───────────────────────────────────────────────────────────

/**
 * گرید سرویس‌ها: ۲ ردیف، هر ردیف ۴ آیتم با وزن برابر
 */
@Composable
private fun DashboardServicesGridSkeleton() {
    // The rows are 14 dp apart and each row is as tall as its tallest tile. The tile height
    // follows the tile width through the square icon.
    Column(
        modifier              = Modifier.fillMaxWidth(),
        verticalArrangement   = Arrangement.spacedBy(14.dp),
        horizontalAlignment   = Alignment.Start,
    ) {
        repeat(2) {
            // Four tiles of equal weight with 6 dp gaps each get (rowWidth − 18 dp) / 4. For
            // example, a 328 dp row gives 77.5 dp tiles.
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                repeat(4) {
                    DashboardServiceSkeletonItem(
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

// ─── Shimmer Box ─────────────────────────────────────────────────────────────

@Composable
private fun DashboardSkeletonBox(
    modifier : Modifier = Modifier,
    shape    : Shape    = RoundedCornerShape(10.dp),
) {
    // The box has no content, so its size comes only from the modifier. Callers must give it a
    // width and a height, or it measures to zero and shows nothing.
    Box(
        modifier = modifier
            .background(brush = rememberDashboardSkeletonBrush(), shape = shape),
    )
}

/**
 * Animated shimmer brush — گرادیان خطی متحرک
 */
@Composable
private fun rememberDashboardSkeletonBrush(): Brush {
    val isDark = RalbeToTheme.colors.background.luminance() < 0.5f
    val transition       = rememberInfiniteTransition(label = "dashboard_skeleton_transition")
    // The offset runs linearly from −600 to 1400 over 1250 ms and then jumps back to the start.
    // Each cycle moves the band 2000 px, which is 1.6 px per millisecond.
    val translateAnim by transition.animateFloat(
        initialValue  = -600f,
        targetValue   = 1400f,
        animationSpec = infiniteRepeatable(
            animation  = tween(
                durationMillis = 1250,
                easing         = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "dashboard_skeleton_offset",
    )

    // The base colour only supplies the 5.5% tint at both ends of the gradient. The highlight in
    // the middle is white in both themes but much fainter on a dark background: 14% alpha against
    // 80%.
    val base      = if (isDark) Color.White else Color.Black
    val highlight = if (isDark) Color.White.copy(alpha = 0.14f)
        else Color.White.copy(alpha = 0.80f)

    // The start point trails the animated value by 420 on x, while y runs from 0 to 520. This
    // tilts the gradient axis so the highlight forms a diagonal band.
    val panW  = 420f

    // Colours beyond the start and end points clamp to the base tint. Areas of a box the band has
    // not reached, or has already passed, therefore show the plain faint tint.
    return Brush.linearGradient(
        colors = listOf(
            base.copy(alpha = 0.055f),
            highlight,
            base.copy(alpha = 0.055f),
        ),
        start = Offset(
            x = translateAnim - panW,
            y = 0f,
        ),
        end   = Offset(
            x = translateAnim,
            y = 520f,
        ),
    )
}
