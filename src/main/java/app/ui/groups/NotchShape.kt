/*
 * Builds a rounded-rectangle outline with a rectangular notch cut out of the top edge at the end
 * corner. The notch is top-right in left-to-right layouts and mirrored to top-left in
 * right-to-left ones. Outer corners are rounded with 18 dp and the notch's inner corners with 14
 * dp, each by a quadratic curve whose control point sits on the sharp corner. radius sets the
 * notch width and a fixed 50 dp sets its depth, both capped by the shape's size.
 */
package app.ui.groups

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class NotchShape(
    val radius: kotlin.Float
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val outerRadius =
            with(density) { 18.dp.toPx() }

        val innerRadius =
            with(density) { 14.dp.toPx() }

        // Gives the notch width in pixels, capped at 46% of the width. At density 2 with radius 60
        // and a 400 px wide shape, the 120 px width stays under the 184 px cap.
        val actualRadius =
            with(density) { radius.dp.toPx() }
                .coerceAtMost(size.width * 0.46f)

        // Gives the notch depth as 50 dp capped at 34% of the height. At density 2 a 300 px tall
        // shape keeps 100 px, while a 200 px one drops to 68 px.
        val actualDepth =
            with(density) { 50.dp.toPx() }
                .coerceAtMost(size.height * 0.34f)

        val path = Path()

        if (layoutDirection == LayoutDirection.Rtl) {

            // Marks where the top edge resumes after the notch's inner curve. The path starts here
            // and ends here, so close adds no extra segment.
            val notchStart = actualRadius + innerRadius

            path.moveTo(notchStart, 0f)

            path.lineTo(size.width - outerRadius, 0f)

            path.quadraticBezierTo(
                size.width, 0f,
                size.width, outerRadius
            )

            path.lineTo(size.width, size.height - outerRadius)

            path.quadraticBezierTo(
                size.width, size.height,
                size.width - outerRadius, size.height
            )

            path.lineTo(outerRadius, size.height)

            path.quadraticBezierTo(
                0f, size.height,
                0f, size.height - outerRadius
            )

            path.lineTo(
                0f,
                actualDepth + outerRadius
            )

            path.quadraticBezierTo(
                0f, actualDepth,
                outerRadius, actualDepth
            )

            path.lineTo(
                actualRadius - innerRadius,
                actualDepth
            )

            path.quadraticBezierTo(
                actualRadius, actualDepth,
                actualRadius,
                actualDepth - innerRadius
            )

            path.lineTo(
                actualRadius,
                innerRadius
            )

            path.quadraticBezierTo(
                actualRadius, 0f,
                notchStart, 0f
            )

        } else {

            path.moveTo(outerRadius, 0f)

            // In the 400 × 300 px example, the top edge runs to x = 252 and curves into the notch
            // wall at x = 280. The wall runs down to y = 72, then the path curves out along the
            // notch floor at y = 100.
            path.lineTo(
                size.width - actualRadius - innerRadius,
                0f
            )

            path.quadraticBezierTo(
                size.width - actualRadius, 0f,
                size.width - actualRadius,
                innerRadius
            )

            path.lineTo(
                size.width - actualRadius,
                actualDepth - innerRadius
            )

            path.quadraticBezierTo(

                size.width - actualRadius,
                actualDepth,

                size.width - actualRadius + innerRadius,
                actualDepth
            )

            path.lineTo(
                size.width - outerRadius,
                actualDepth
            )

            path.quadraticBezierTo(

                size.width, actualDepth,
                size.width,
                actualDepth + outerRadius
            )

            path.lineTo(
                size.width,
                size.height - outerRadius
            )

            path.quadraticBezierTo(

                size.width, size.height,
                size.width - outerRadius,
                size.height
            )

            path.lineTo(
                outerRadius,
                size.height
            )

            path.quadraticBezierTo(

                0f, size.height,
                0f,
                size.height - outerRadius
            )

            path.lineTo(
                0f,
                outerRadius
            )

            path.quadraticBezierTo(

                0f, 0f,
                outerRadius, 0f
            )
        }

        // Both branches end on their start point, so close only seals the contour. Outline.Generic
        // carries the path because the notch fits neither a plain rectangle nor a rounded
        // rectangle.
        path.close()

        return Outline.Generic(path)
    }
}
