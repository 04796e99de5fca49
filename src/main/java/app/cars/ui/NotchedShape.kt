/*
 * Outlines a rounded rectangle with a rectangular notch cut out of one top corner: the top-left
 * corner when mirrored is false and the top-right corner when it is true. Every measure starts as
 * a fixed dp value, is converted through the density, and is then clamped against the actual size
 * so the path stays inside small bounds. Each corner is a quadratic curve whose control point is
 * the sharp corner, and the traced path is returned as a generic outline.
 */
package app.cars.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.min

class NotchedShape(
    val mirrored: Boolean
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val cornerRadius = with(density) { 22.dp.toPx() }
        // Capped at half the shorter side so two corners on one edge never overlap; for example, a
        // shape 30 px tall gets a radius of 15.
        val safeRadius = cornerRadius.coerceAtMost(size.minDimension / 2f)
        // At density 1 and width 300, 176 px exceeds 162 (54 percent of the width), so the notch
        // is 162 px wide.
        val notchWidth = with(density) { 176.dp.toPx() }.coerceAtMost(size.width * 0.54f)
        // At density 1 and height 100, 58 px exceeds 38 (38 percent of the height), so the notch
        // is 38 px deep.
        val notchHeight = with(density) { 58.dp.toPx() }.coerceAtMost(size.height * 0.38f)
        val inset = with(density) { 16.dp.toPx() }
        // The notch's own corner radius is at most 16 dp and at most half the notch's width and
        // height. At density 1, a shape 30 px tall has notchHeight 11.4, so this radius becomes
        // 5.7.
        val notchCornerRadius = inset.coerceAtMost(min(notchWidth / 2f, notchHeight / 2f))
        val path = Path()
        if (!mirrored) {
            val notchStart = notchWidth + notchCornerRadius
            path.moveTo(notchStart, 0f)
            path.lineTo(size.width - safeRadius, 0f)
            path.quadraticBezierTo(size.width, 0f, size.width, safeRadius)
            path.lineTo(size.width, size.height - safeRadius)
            path.quadraticBezierTo(size.width, size.height, size.width - safeRadius, size.height)
            path.lineTo(safeRadius, size.height)
            path.quadraticBezierTo(0f, size.height, 0f, size.height - safeRadius)
            // The left edge stops one corner radius below the notch floor, then turns right along
            // that floor toward the notch's inner corner.
            path.lineTo(0f, notchHeight + safeRadius)
            path.quadraticBezierTo(0f, notchHeight, safeRadius, notchHeight)
            path.lineTo(notchWidth - notchCornerRadius, notchHeight)
            path.quadraticBezierTo(notchWidth, notchHeight, notchWidth, notchHeight - notchCornerRadius)
            path.lineTo(notchWidth, notchCornerRadius)
            // The last curve ends at notchStart, the starting point, so close adds no visible
            // segment.
            path.quadraticBezierTo(notchWidth, 0f, notchStart, 0f)
        } else {
            // The mirrored path starts just after the top-left corner and runs along the top edge
            // until it reaches the notch cut into the right side.
            path.moveTo(safeRadius, 0f)
            path.lineTo(size.width - notchWidth - notchCornerRadius, 0f)
            path.quadraticBezierTo(size.width - notchWidth, 0f, size.width - notchWidth, notchCornerRadius)
            path.lineTo(size.width - notchWidth, notchHeight - notchCornerRadius)
            path.quadraticBezierTo(size.width - notchWidth, notchHeight, size.width - notchWidth + notchCornerRadius, notchHeight)
            path.lineTo(size.width - safeRadius, notchHeight)
            path.quadraticBezierTo(size.width, notchHeight, size.width, notchHeight + safeRadius)
            path.lineTo(size.width, size.height - safeRadius)
            path.quadraticBezierTo(size.width, size.height, size.width - safeRadius, size.height)
            path.lineTo(safeRadius, size.height)
            path.quadraticBezierTo(0f, size.height, 0f, size.height - safeRadius)
            path.lineTo(0f, safeRadius)
            path.quadraticBezierTo(0f, 0f, safeRadius, 0f)
        }
        path.close()
        return Outline.Generic(path)
    }
}
