/*
 * Draws one of two small shapes into a DrawScope, picked by variant. Variant 0 gives a horizontal
 * dashed line capped by two accent dots. Any other value gives two 1.8 dp strokes whose layout
 * depends on checked. All sizes are dp converted with the scope's density.
 */
package app.referral.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.core2.DigitConverter
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda

class DashedLineCanvas : Lambda<Unit>, Function1<DrawScope, Unit> {
    val variant: Int
    val checked: Boolean
    val colors: ParkColors

    constructor(checked: Boolean, colors: ParkColors, variant: Int) : super(1) {
        this.variant = variant
        this.checked = checked
        this.colors = colors
    }

    override fun invoke(p1: DrawScope) {
        with(p1) {
            when (variant) {
                0 -> {
                    // The line and both dots sit on the vertical centre, so a 40 px tall area puts
                    // them at y = 20.
                    val f = size.height / 2.0F
                    val b1 = Color.f.copy(alpha = if (checked) 0.34F else 0.38F)
                    val f1 = 22.dp
                    // The line is inset 22 dp from each side, so it stops short of the 7 dp dots.
                    // Those dots are centred on x = 0 and x = width, so half of each lies outside
                    // the area.
                    val a2 = Offset(f1.toPx(), f)
                    val a3 = Offset(size.width - f1.toPx(), f)
                    val a0 = 1.dp.toPx()
                    val fs = floatArrayOf(3.dp.toPx(), 5.dp.toPx())
                    drawLine(b1, a2, a3, a0, pathEffect = PathEffect.dashPathEffect(fs, 0.0F))
                    val a4 = colors.accent
                    val f2 = 7.dp
                    drawCircle(a4, f2.toPx(), Offset(0.0F, f))
                    drawCircle(colors.accent, f2.toPx(), Offset(size.width, f))
                }
                else -> {
                    val l = if (checked) colors.content else colors.contentMuted
                    val a0 = 1.8F.dp.toPx()
                    if (checked) {
                        // Checked: the two segments share the endpoint built from 0.76 and 0.42,
                        // so they join into one bent stroke.
                        drawLine(l, DigitConverter.e(p1, 0.54F, DigitConverter.a(p1, 0.18F)), DigitConverter.e(p1, 0.76F, DigitConverter.a(p1, 0.42F)), a0)
                        drawLine(l, DigitConverter.e(p1, 0.76F, DigitConverter.a(p1, 0.42F)), DigitConverter.e(p1, 0.24F, DigitConverter.a(p1, 0.82F)), a0)
                    } else {
                        // Unchecked: the second segment reuses the first one's numbers with 0.24
                        // and 0.76 swapped on the DigitConverter.a side.
                        drawLine(l, DigitConverter.e(p1, 0.24F, DigitConverter.a(p1, 0.24F)), DigitConverter.e(p1, 0.76F, DigitConverter.a(p1, 0.76F)), a0)
                        drawLine(l, DigitConverter.e(p1, 0.24F, DigitConverter.a(p1, 0.76F)), DigitConverter.e(p1, 0.76F, DigitConverter.a(p1, 0.24F)), a0)
                    }
                }
            }
        }
    }
}
