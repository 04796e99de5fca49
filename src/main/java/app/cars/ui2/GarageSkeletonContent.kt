/*
 * Draws a placeholder for a garage card while content loads: a clipped, tinted panel holding three
 * shimmer areas, with a row of three small indicator pills below it. All sizes come from the
 * BoxWithConstraints scope passed in by GarageSkeletonWrapper. Most are fractions of maxWidth held
 * between fixed bounds, so the layout scales with the card but stays within limits.
 */
package app.cars.ui2

import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.cars.components.CarsSkeleton

class GarageSkeletonContent(
    val highlighted: Boolean,
    val palette: ParkColors,
    val shimmerBrush: Brush,
) {
    @Composable
    fun invoke(BoxWithConstraints: BoxWithConstraintsScope) {
        // Panel height is maxHeight minus the 18dp taken by the indicator row at the bottom. It is
        // kept at least 1dp, so a maxHeight under 18dp still gives a positive height; a maxHeight
        // of 200dp gives 182dp.
        val safeMaxWidth = (BoxWithConstraints.maxHeight - 18.dp).coerceAtLeast(1.dp)
        // For a maxWidth of 360dp: leftWidth is 165.6dp, topHeight is 41.4dp raised to 44dp,
        // mainPlateHeight is 201.6dp, mainPlateWidth is 115.2dp and bottomPlateHeight is exactly
        // 108dp.
        val leftWidth = (BoxWithConstraints.maxWidth * 0.460f).coerceIn(162.dp, 188.dp)
        val topHeight = (BoxWithConstraints.maxWidth * 0.115f).coerceIn(44.dp, 52.dp)
        val mainPlateHeight = BoxWithConstraints.maxWidth * 0.560f
        val mainPlateWidth = mainPlateHeight / 1.75f
        val bottomPlateHeight = (BoxWithConstraints.maxWidth * 0.300f).coerceIn(108.dp, 132.dp)
        // In the 360dp example these paddings are 187.6dp and 60dp; they are passed to the clip
        // shape together with an 18dp value.
        val contentEndPadding = leftWidth + 22.dp
        val contentTopPadding = topHeight + 16.dp

        val bg =
            if (highlighted) {
                palette.card
            } else {
                Color(0xFFF3F5F7)
            }

        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                Modifier.fillMaxWidth()
                    .height(safeMaxWidth)
                    .clip(NotchedBubbleShape(contentEndPadding, contentTopPadding, 18.dp))
                    .background(bg, RectangleShape)
            ) {
                // mainPlateHeight sets this block's width and mainPlateWidth sets its height, so
                // the centered plate is 1.75 times as wide as it is tall and sits 8dp above
                // center.
                CarsSkeleton(
                    shimmerBrush,
                    RoundedCornerShape(42.dp),
                    Modifier.align(Alignment.Center).offset(y = (-8).dp).width(mainPlateHeight).height(mainPlateWidth)
                )
                CarsSkeleton(
                    shimmerBrush,
                    RoundedCornerShape(11.dp),
                    Modifier.align(Alignment.BottomStart).padding(start = 5.dp, bottom = 6.dp).width(leftWidth).height(topHeight)
                )

                // The right column is bottomPlateHeight wide; its second pill takes 64% of that,
                // about 69dp when the column is 108dp.
                Column(
                    Modifier.align(Alignment.BottomEnd).padding(end = 14.dp, bottom = 10.dp).width(bottomPlateHeight),
                    horizontalAlignment = Alignment.End
                ) {
                    CarsSkeleton(shimmerBrush, CircleShape, Modifier.fillMaxWidth().height(17.dp))
                    Spacer(Modifier.height(7.dp))
                    CarsSkeleton(shimmerBrush, CircleShape, Modifier.width(bottomPlateHeight * 0.64f).height(22.dp))
                }
            }

            // Three pills, 6dp, 18dp and 6dp wide, are centered with 5dp gaps in the 18dp band
            // left below the panel.
            Row(
                Modifier.fillMaxWidth().height(18.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CarsSkeleton(shimmerBrush, CircleShape, Modifier.size(6.dp))
                CarsSkeleton(shimmerBrush, CircleShape, Modifier.width(18.dp).height(6.dp))
                CarsSkeleton(shimmerBrush, CircleShape, Modifier.size(6.dp))
            }
        }
    }
}
