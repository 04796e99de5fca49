/*
 * Builds a Compose clip outline shaped as a rounded rectangle with its top-left block cut away.
 * The cut-away block is arrowX wide and bodyTop tall, so the left part of the shape starts lower
 * than the right part. The path is traced clockwise from the top edge and returned as a generic
 * outline.
 */
package app.charging.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object CalloutShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Although it is named stroke, this is the corner radius: each quadraticTo bends between
        // two points that are stroke apart around a corner.
        val stroke = with(density) { 18.dp.toPx() }
        val arrowHeight = with(density) { 12.dp.toPx() }
        // Capped at 48% of the width, so a 250dp-wide shape gets 120dp here instead of 136dp.
        val arrowX = with(density) { 136.dp.toPx() }.coerceAtMost(size.width * 0.48f)
        val bodyTop = with(density) { 42.dp.toPx() }
        val path = Path().apply {
            moveTo(arrowX + arrowHeight, 0f)
            lineTo(size.width - stroke, 0f)
            quadraticTo(size.width, 0f, size.width, stroke)
            lineTo(size.width, size.height - stroke)
            quadraticTo(size.width, size.height, size.width - stroke, size.height)
            lineTo(stroke, size.height)
            quadraticTo(0f, size.height, 0f, size.height - stroke)
            lineTo(0f, bodyTop + stroke)
            quadraticTo(0f, bodyTop, stroke, bodyTop)
            lineTo(arrowX - arrowHeight, bodyTop)
            quadraticTo(arrowX, bodyTop, arrowX, bodyTop - arrowHeight)
            lineTo(arrowX, arrowHeight)
            quadraticTo(arrowX, 0f, arrowX + arrowHeight, 0f)
            close()
        }
        return Outline.Generic(path)
    }
}
