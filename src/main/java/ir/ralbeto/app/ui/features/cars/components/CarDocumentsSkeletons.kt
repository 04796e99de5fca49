/*
 * Draws the placeholder layouts shown while car document and violation screens load, built from
 * grey blocks that shimmer. Every block is a CarDocumentsSkeletonBox, which fills its shape with
 * the animated brush from rememberCarDocumentsSkeletonBrush. CarDocumentsVehicleSummarySkeleton is
 * public and stands on its own. CarViolationsSkeletonContent stacks the private filter,
 * bulk-payment, header and card skeletons in a lazy list. Outer containers use the theme's static
 * iconContainer and card colors behind the shimmering boxes.
 */
package ir.ralbeto.app.ui.features.cars.components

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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * The modifier has no default because it alone gives the box its size; an empty Box with no size
 * modifier measures to zero and draws nothing. Each call composes its own brush and therefore runs
 * its own infinite animation.
 */
@Composable
fun CarDocumentsSkeletonBox(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(10.dp)
) {
    // background clips the brush to the shape, so CircleShape on a non-square box yields a pill
    // rather than a rectangle.
    Box(
        modifier = modifier.background(
            brush = rememberCarDocumentsSkeletonBrush(),
            shape = shape
        )
    )
}

@Composable
fun CarDocumentsVehicleSummarySkeleton(
    modifier: Modifier = Modifier
) {
    // iconContainer colors the outer panel and card colors the three tiles, so the shimmer boxes
    // read against two different backgrounds.
    val colors = RalbeToTheme.colors

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colors.iconContainer,
                shape = RoundedCornerShape(22.dp)
            )
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The weighted column gets the width left after the 148dp box and the 14dp gap, and
            // the 0.72 and 0.9 fractions apply to that remainder. Example: in a 300dp row the
            // column is 300 − 148 − 14 = 138dp, so the first bar is about 99dp wide.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                CarDocumentsSkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .height(18.dp),
                    shape = RoundedCornerShape(7.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                CarDocumentsSkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(11.dp),
                    shape = RoundedCornerShape(6.dp)
                )
            }

            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .width(148.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(10.dp)
            )
        }
        Spacer(modifier = Modifier.height(17.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // The three weighted tiles split the row width, minus two 9dp gaps, into equal thirds.
            repeat(3) {
                // The tile height is fixed at 80dp with centered content. The content is 17 + 7 +
                // 12 + 6 + 9 = 51dp, which leaves 14.5dp above and below.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(80.dp)
                        .background(
                            colors.card,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CarDocumentsSkeletonBox(
                        modifier = Modifier
                            .size(17.dp),
                        shape = CircleShape
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // fillMaxWidth fractions here are measured against the tile width minus its
                    // 20dp of horizontal padding.
                    CarDocumentsSkeletonBox(
                        modifier = Modifier
                            .fillMaxWidth(0.55f)
                            .height(12.dp),
                        shape = RoundedCornerShape(6.dp)
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    CarDocumentsSkeletonBox(
                        modifier = Modifier
                            .fillMaxWidth(0.75f)
                            .height(9.dp),
                        shape = RoundedCornerShape(5.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun CarViolationBulkPaymentSkeleton(
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    // spacedBy(16dp) puts the gaps between the header row, the short label and the full-width
    // button bar, so no Spacers are needed.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colors.iconContainer,
                shape = RoundedCornerShape(22.dp)
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                CarDocumentsSkeletonBox(
                    modifier = Modifier
                        .width(96.dp)
                        .height(10.dp),
                    shape = RoundedCornerShape(5.dp)
                )
                Spacer(modifier = Modifier.height(9.dp))
                CarDocumentsSkeletonBox(
                    modifier = Modifier
                        .width(142.dp)
                        .height(23.dp),
                    shape = RoundedCornerShape(7.dp)
                )
            }
            // The row has no arrangement, but the weighted column takes all the free width, which
            // pushes this 46dp square to the right edge.
            CarDocumentsSkeletonBox(
                modifier = Modifier.size(46.dp),
                shape = RoundedCornerShape(14.dp)
            )
        }
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .width(128.dp)
                .height(10.dp),
            shape = RoundedCornerShape(5.dp)
        )
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(14.dp)
        )
    }
}

@Composable
private fun CarViolationCardSkeleton(
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colors.iconContainer,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The title bar is weighted, so it takes whatever the 76dp pill and the 12dp gap
            // leave.
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .weight(1f)
                    .height(17.dp),
                shape = RoundedCornerShape(7.dp)
            )
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .width(76.dp)
                    .height(27.dp),
                shape = CircleShape
            )
        }
        // Two info lines with different fractions make the rows look ragged rather than uniform.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            CarViolationInfoLineSkeleton(0.58f)
            CarViolationInfoLineSkeleton(0.78f)
        }
        // A box 1dp tall and full width stands in for a divider line and shimmers like the other
        // blocks.
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            shape = RoundedCornerShape(1.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .width(72.dp)
                    .height(10.dp),
                shape = RoundedCornerShape(5.dp)
            )
            // The weighted spacer pushes the 110dp amount bar to the right edge however wide the
            // card is.
            Spacer(modifier = Modifier.weight(1f))
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .width(110.dp)
                    .height(18.dp),
                shape = RoundedCornerShape(7.dp)
            )
        }
        // Two equally weighted 44dp boxes mimic a pair of side-by-side action buttons.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(12.dp)
            )
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(12.dp)
            )
        }
    }
}

@Composable
private fun CarViolationInfoLineSkeleton(fraction: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CarDocumentsSkeletonBox(
            modifier = Modifier.size(15.dp),
            shape = CircleShape
        )
        Spacer(modifier = Modifier.width(10.dp))
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(fraction)
                .height(10.dp),
            shape = RoundedCornerShape(5.dp)
        )
    }
}

@Composable
private fun CarViolationListHeaderSkeleton(
    modifier: Modifier = Modifier
) {
    // The weighted spacer sits between the two boxes, so the 10dp spacing is only a minimum gap.
    // The 112dp pill stays at the right edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .width(112.dp)
                .height(15.dp),
            shape = RoundedCornerShape(7.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        CarDocumentsSkeletonBox(
            modifier = Modifier
                .width(112.dp)
                .height(38.dp),
            shape = CircleShape
        )
    }
}

@Composable
private fun CarViolationStatusFiltersSkeleton(
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colors.iconContainer,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The three segments share the width equally inside the 4dp inset, so the outer background
        // shows as a thin frame and thin dividers.
        repeat(3) {
            CarDocumentsSkeletonBox(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(12.dp)
            )
        }
    }
}

/**
 * count sets only how many card placeholders follow the three fixed items. A count of 0 shows the
 * filters, bulk-payment panel and header alone.
 */
@Composable
fun CarViolationsSkeletonContent(
    modifier: Modifier = Modifier,
    count: Int = 3
) {
    // navigationBarsPadding comes after fillMaxSize, so the list fills the screen but keeps its
    // last item clear of the navigation bar. contentPadding adds the 20dp side margins inside the
    // scrolling area.
    LazyColumn(
        modifier = modifier.fillMaxSize().navigationBarsPadding(),
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 14.dp,
            end = 20.dp,
            bottom = 28.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            CarViolationStatusFiltersSkeleton()
        }
        item {
            CarViolationBulkPaymentSkeleton()
        }
        item {
            CarViolationListHeaderSkeleton()
        }
        // The index is unused, so every card placeholder is identical.
        items(count) {
            CarViolationCardSkeleton()
        }
    }
}

// Shimmer brush: a horizontal gradient band that slides across 900px in a loop.
@Composable
private fun rememberCarDocumentsSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    // Both colors are low-alpha tints of textPrimary, so the shimmer follows the theme's text
    // color. The highlight is a little over twice as opaque as the base.
    val baseColor = colors.textPrimary.copy(alpha = 0.045f)
    val highlightColor = colors.textPrimary.copy(alpha = 0.105f)
    // Each box that calls this function gets its own transition, so boxes composed at different
    // moments can be out of phase.
    val transition = rememberInfiniteTransition(label = "car_documents_skeleton_transition")
    // The translation rises linearly from 0 to 900 over 1150 ms. Restart then snaps it back to 0,
    // so the band reappears from the left instead of sweeping back.
    val translation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(1150, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "car_documents_skeleton_translate"
    )

    // The gradient spans from translation − 900 to translation on x, in each box's own
    // coordinates, with the highlight at its midpoint. Example: at translation 300 it runs from
    // −600 to 300, so the brightest point is at x = −150. Over one cycle that point moves from
    // −450 to 450 px. With the default clamp tile mode, points left of the start or right of the
    // end take baseColor.
    return Brush.linearGradient(
        colors = listOf(baseColor, highlightColor, baseColor),
        start = Offset(translation - 900f, 0f),
        end = Offset(translation, 0f)
    )
}
