/*
 * Builds a Compose Shape outline as a single closed Path, using quadratic curves for the rounded
 * corners. The dp-based sizes are converted with the density passed to each call. They are then
 * clamped against the current size so the corners and notch fit inside small boxes.
 */
package app.cars.ui2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Rounded card with a rectangular notch cut out of its bottom-left corner.
class TicketShape(
    private val notchWidth: Float,
    private val notchHeight: Float,
    private val cornerRadius: Float,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The outer radius is a fixed 24 dp, capped at half the shorter side, so at density 2 a
        // 300 x 200 px box gets 48 px. The cornerRadius constructor value only rounds the notch's
        // inner corner.
        val radius = with(density) { 24.dp.toPx() }.coerceAtMost(size.minDimension / 2f)
        val notchW = with(density) { notchWidth.dp.toPx() }
            .coerceAtMost(size.width * 0.72f)
        // The notch is capped at 72% of the width and 34% of the height, so in a 300 x 200 px box
        // it can be at most 216 x 68 px.
        val notchH = with(density) { notchHeight.dp.toPx() }
            .coerceAtMost(size.height * 0.34f)
        val notchTop = size.height - notchH
        // The inner corner is limited to half the notch height, so its two curves can never
        // overlap.
        val innerCorner = with(density) { cornerRadius.dp.toPx() }
            .coerceAtMost(notchH / 2f)

        // Traced clockwise: along the top, down the right edge, then left along the bottom as far
        // as notchW. From there it goes up the notch's side to notchTop and left to the outer
        // corner at (0, notchTop) before climbing the left edge. Each quadraticTo uses the sharp
        // corner point as its control point.
        val path = Path().apply {
            moveTo(radius, 0f)
            lineTo(size.width - radius, 0f)
            quadraticTo(size.width, 0f, size.width, radius)
            lineTo(size.width, size.height - radius)
            quadraticTo(size.width, size.height, size.width - radius, size.height)
            lineTo(notchW + innerCorner, size.height)
            quadraticTo(notchW, size.height, notchW, size.height - innerCorner)
            lineTo(notchW, notchTop + innerCorner)
            quadraticTo(notchW, notchTop, notchW - innerCorner, notchTop)
            lineTo(radius, notchTop)
            quadraticTo(0f, notchTop, 0f, notchTop - radius)
            lineTo(0f, radius)
            quadraticTo(0f, 0f, radius, 0f)
            close()
        }

        return Outline.Generic(path)
    }
}
