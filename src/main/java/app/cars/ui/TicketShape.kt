/*
 * Outlines a card with rounded corners and one block cut from a top corner. When leftNotch is
 * true, the block removed is the top-right one, notchWidth wide and notchHeight tall; when it is
 * false, the top-left block is removed. All sizes come from fixed dp values capped against the
 * given size. Every corner, including both inner corners of the notch, is rounded with a quadratic
 * curve. The path is then closed and returned as a generic outline.
 */
package app.cars.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class TicketShape(private val leftNotch: Boolean) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Each size is capped so the shape still closes: radius at half of size.minDimension, notch width at
        // 54% of size.width, and notch height at 38% of size.height. Example: with size.width = 300, the
        // width is at most 162.
        val radius = with(density) { 22.dp.toPx() }.coerceAtMost(size.minDimension / 2f)
        val notchWidth = with(density) { 176.dp.toPx() }.coerceAtMost(size.width * 0.54f)
        val notchHeight = with(density) { 58.dp.toPx() }.coerceAtMost(size.height * 0.38f)
        // Capping notchCorner at half the smaller notch side keeps the two curves on each notch
        // edge from overlapping. Example: at density 1 with notchWidth 162 and notchHeight 30, the
        // 16 px corner is cut to 15.
        val notchCorner = with(density) { 16.dp.toPx() }.coerceAtMost(minOf(notchWidth / 2f, notchHeight / 2f))
        val path = Path()
        // With leftNotch, the top edge drops to notchHeight at x = size.width - notchWidth. Otherwise
        // the cut spans x = 0 to notchWidth.
        if (leftNotch) {
            // The top edge runs from just past the top-left corner to the notch, then bends down
            // into the notch and across its inner corner at (size.width - notchWidth,
            // notchHeight).
            path.moveTo(radius, 0f)
            path.lineTo(size.width - notchWidth - notchCorner, 0f)
            path.quadraticTo(
                size.width - notchWidth,
                0f,
                size.width - notchWidth,
                notchCorner,
            )
            path.lineTo(size.width - notchWidth, notchHeight - notchCorner)
            path.quadraticTo(
                size.width - notchWidth,
                notchHeight,
                size.width - notchWidth + notchCorner,
                notchHeight,
            )
            path.lineTo(size.width - radius, notchHeight)
            // On this side the right-hand outer corner sits at height notchHeight rather than 0,
            // because the block above it has been cut away.
            path.quadraticTo(size.width, notchHeight, size.width, notchHeight + radius)
            path.lineTo(size.width, size.height - radius)
            path.quadraticTo(size.width, size.height, size.width - radius, size.height)
            path.lineTo(radius, size.height)
            path.quadraticTo(0f, size.height, 0f, size.height - radius)
            path.lineTo(0f, radius)
            path.quadraticTo(0f, 0f, radius, 0f)
        } else {
            // This path starts just right of the notch at notchWidth + notchCorner and ends back
            // at that point with the curve at (notchWidth, 0).
            path.moveTo(notchWidth + notchCorner, 0f)
            path.lineTo(size.width - radius, 0f)
            path.quadraticTo(size.width, 0f, size.width, radius)
            path.lineTo(size.width, size.height - radius)
            path.quadraticTo(size.width, size.height, size.width - radius, size.height)
            path.lineTo(radius, size.height)
            path.quadraticTo(0f, size.height, 0f, size.height - radius)
            // The left edge stops at notchHeight + radius, where the outer corner below the notch
            // is rounded.
            path.lineTo(0f, notchHeight + radius)
            path.quadraticTo(0f, notchHeight, radius, notchHeight)
            path.lineTo(notchWidth - notchCorner, notchHeight)
            path.quadraticTo(notchWidth, notchHeight, notchWidth, notchHeight - notchCorner)
            path.lineTo(notchWidth, notchCorner)
            path.quadraticTo(notchWidth, 0f, notchWidth + notchCorner, 0f)
        }
        // In both branches the last quadraticTo already ends at the start point, so close adds no
        // visible segment.
        path.close()
        return Outline.Generic(path)
    }
}
