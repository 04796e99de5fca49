/*
 * Draws a bottom sheet whose height springs toward the requested value, while dragOffset shifts it
 * vertically without changing its layout size. The sheet is a clipped box with rounded top
 * corners. It holds an 18dp header strip and a content area below that strip. The caller owns the
 * height and offset values, and this composable only renders them.
 */
package ir.ralbeto.app.ui.features.parkings

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ParkingListSheet(
    modifier: Modifier = Modifier,
    height: Dp,
    dragOffset: Dp,
    onToggle: () -> Unit,
    onDragStart: () -> Unit,
    onExpandRequest: () -> Unit,
    onCollapseRequest: () -> Unit,
    header: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // A damping ratio of 0.9 settles with almost no bounce, and the low stiffness makes height
    // changes glide rather than snap.
    val animatedHeight by animateDpAsState(
        targetValue = height,
        label = "parking_sheet_height",
        animationSpec = spring(
            dampingRatio = 0.9f,
            stiffness = 200f
        )
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(animatedHeight)
            .graphicsLayer { translationY = dragOffset.toPx() }
            .clip(
                RoundedCornerShape(
                    topStart = 28.dp,
                    topEnd = 28.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .background(parkingSheetContainerColor())
    ) {
        // Header strip at the top of the sheet
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp),
            contentAlignment = Alignment.Center
        ) {
            // The header is centered in the fixed 18dp strip, and the content padding below
            // assumes that same height.
            header()
        }
        // Content area below the header strip
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(animatedHeight)
                .padding(top = 18.dp)
        ) {
            // Both inner boxes stack at the top of the outer Box, so the 18dp top padding places
            // content under the header; with a 300dp height, content gets 282dp.
            content()
        }
    }
}
