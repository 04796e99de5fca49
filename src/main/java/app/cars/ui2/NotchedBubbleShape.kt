/*
 * Builds a rounded outline with its lower-left block cut away. Left of x = `k` the shape stops
 * `startY` above the bottom, while right of `k` it runs the full height. The path goes clockwise
 * from the top edge. Each corner is a quadratic curve whose control point is the sharp corner.
 */
package app.cars.ui2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class NotchedBubbleShape(
    val leftRadius: Dp,
    val topRadius: Dp,
    val notchRadius: Dp
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val img = Path()
        var w = size.width
        var h = size.height
        // The outer corner radius is 24dp, capped at half the smaller side so that opposite corner
        // curves cannot cross.
        val startX = with(density) { 24.dp.toPx() }.coerceAtMost(size.minDimension / 2f)
        val notchR = with(density) { notchRadius.toPx() }
        val k = with(density) { leftRadius.toPx() }.coerceAtMost(w * 0.72f)
        // `startY` is the notch depth, capped at 34% of the height. `k` above is capped at 72% of
        // the width.
        val startY = with(density) { topRadius.toPx() }.coerceAtMost(h * 0.34f)
        val notchYStart = h - startY
        val br = startY * 0.5f
        // Inner notch corners use `notchRadius` but never more than half the depth. For example,
        // with depth 40px a 30px radius becomes 20px.
        val notchY = (notchR.takeIf { i -> i <= br } ?: br)
        img.moveTo(startX, 0f)
        img.lineTo(w - startX, 0f)
        img.quadraticBezierTo(w, 0f, w, startX)
        img.lineTo(w, h - startX)
        img.quadraticBezierTo(w, h, w - startX, h)
        img.lineTo(k + notchY, h)
        img.quadraticBezierTo(k, h, k, h - notchY)
        img.lineTo(k, notchYStart + notchY)
        img.quadraticBezierTo(k, notchYStart, k - notchY, notchYStart)
        img.lineTo(startX, notchYStart)
        img.quadraticBezierTo(0f, notchYStart, 0f, notchYStart - startX)
        img.lineTo(0f, startX)
        img.quadraticBezierTo(0f, 0f, startX, 0f)
        img.close()
        return Outline.Generic(path = img)
    }
}
