/*
 * Draws a dashed rounded-rectangle border over the whole drawing area, for use as a DrawScope
 * block. The five values are captured at construction and read as dp on each invoke, so the pixel
 * sizes follow the density of whichever DrawScope runs it.
 */
package app.referral.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class DashedBorderDrawBehind : Lambda<Unit>, Function1<DrawScope, Unit> {
    val strokeWidth: Float
    val cornerRadius: Float
    val borderColor: Color
    val dashOn: Float
    val dashOff: Float

    constructor(strokeWidth: Float, cornerRadius: Float, borderColor: Color, dashOn: Float, dashOff: Float) : super(
        1
    ) {
        this.strokeWidth = strokeWidth
        this.cornerRadius = cornerRadius
        this.borderColor = borderColor
        this.dashOn = dashOn
        this.dashOff = dashOff
    }

    override fun invoke(p1: DrawScope) {
        with(p1) {
            val a0 = strokeWidth.dp.toPx()
            val a01 = cornerRadius.dp.toPx()
            val e = size
            val a = CornerRadius(a01, a01)
            // The dash pattern is one on length, then one off length. With phase 0 the first dash
            // starts where the path starts. Example: dashOn 4 and dashOff 3 at density 2 give 8 px
            // dashes and 6 px gaps.
            val fs = floatArrayOf(dashOn.dp.toPx(), dashOff.dp.toPx())
            val l = PathEffect.dashPathEffect(fs, 0.0F)
            val k = Stroke(width = a0, pathEffect = l)
            drawRoundRect(color = borderColor, size = e, cornerRadius = a, style = k)
        }
    }
}
