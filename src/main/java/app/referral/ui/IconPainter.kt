/*
 * Wraps several unrelated small jobs in one function object, picked by variant when invoke runs.
 * Variants 0, 3, 8 and any value not listed draw stroked icons into a DrawScope in the colour
 * unpacked from packedValue. Variant 4 draws a horizontal track, 1 builds a cached tinted draw for
 * a CacheDrawScope, and 2 forwards packedValue into a call on its receiver. Variants 5 to 7 step a
 * number down and return it only while it stays at or above a bound derived from packedValue. Both
 * fields are set once at construction and only read afterwards, so an instance has no changing
 * state of its own.
 */
package app.referral.ui

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.material3.SliderKt
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.effects.z1_2
import app.ui.sheets.s0_2
import app.ui.sheets.u0_2

// [variant] selects which function runs; [packedValue] holds the packed colour, offset or unit it uses.
class IconPainter : (Any?) -> Any? {
    val variant: Int
    val packedValue: Long

    constructor(packedValue: Long, variant: Int) {
        this.variant = variant
        this.packedValue = packedValue
    }

    /**
     * Always selects variant 4, so instances built this way draw the track with packedValue as its
     * colour.
     */
    constructor(packedValue: Long, secondValue: Long, thirdValue: Long, fourthValue: Long) {
        variant = 4
        this.packedValue = packedValue
    }

    /**
     * arg is cast to the type the chosen branch needs, so a mismatched argument throws
     * ClassCastException; drawing branches return Unit, branch 1 returns what onDrawWithContent
     * gives, and 5 to 7 return a Float or null.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                with(arg as DrawScope) {
                    // Rebuilds the Color from its raw bits, so packedValue must hold a Color's
                    // packed value (its ULong value reinterpreted as Long), not an ARGB int.
                    val color = Color(packedValue.toULong())
                    val strokeWidth = 1.5.dp.toPx()
                    val centerX = size.width / 2f
                    // Lower box is inset 3dp each side and spans y 8dp to 16dp, so the icon needs
                    // at least 16dp of height; the lid drawn next is inset only 2dp, so it
                    // overhangs the box by 1dp each side.
                    drawRoundRect(
                        color = color,
                        topLeft = Offset(3.dp.toPx(), 8.dp.toPx()),
                        size = Size(size.width - 6.dp.toPx(), 8.dp.toPx()),
                        cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
                        style = Stroke(width = strokeWidth),
                    )
                    drawRoundRect(
                        color = color,
                        topLeft = Offset(2.dp.toPx(), 5.dp.toPx()),
                        size = Size(size.width - 4.dp.toPx(), 4.dp.toPx()),
                        cornerRadius = CornerRadius(1.5.dp.toPx(), 1.5.dp.toPx()),
                        style = Stroke(width = strokeWidth),
                    )
                    // Vertical band on the horizontal centre, from the lid's top at 5dp to the box
                    // bottom at 16dp.
                    drawLine(
                        color = color,
                        start = Offset(centerX, 5.dp.toPx()),
                        end = Offset(centerX, 16.dp.toPx()),
                        strokeWidth = strokeWidth,
                    )
                    // Two 6 by 5dp loops, one ending and one starting at centerX, so they meet at
                    // the centre above the lid, between y 1dp and 6dp.
                    drawOval(
                        color = color,
                        topLeft = Offset(centerX - 6.dp.toPx(), 1.dp.toPx()),
                        size = Size(6.dp.toPx(), 5.dp.toPx()),
                        style = Stroke(width = strokeWidth),
                    )
                    drawOval(
                        color = color,
                        topLeft = Offset(centerX, 1.dp.toPx()),
                        size = Size(6.dp.toPx(), 5.dp.toPx()),
                        style = Stroke(width = strokeWidth),
                    )
                }
                Unit
            }
            1 -> {
                val cacheScope = arg as CacheDrawScope
                // Half the width, passed both to the image call and to the draw lambda built by
                // b2.d_2.
                val radius = cacheScope.size.width / 2f
                val handleImage = AndroidSelectionHandles_androidKt.a(cacheScope, radius)
                // Because this work runs in the cache scope, the image and tint filter are built
                // once and reused on each draw until the cache is invalidated, for example by a
                // size change.
                val colorFilter = ColorFilter.tint(Color(packedValue.toULong()))
                cacheScope.onDrawWithContent(b2.d_2(radius, handleImage, colorFilter))
            }
            2 -> {
                // packedValue is passed unchanged as the second value of the i2.t0_2 call; the
                // receiver is cast twice, so it must be both n4.y and n4.n_2.
                val receiver = arg as n4.y
                (receiver as n4.n_2).h(u0_2.c, i2.t0_2(z1_2.Cursor, packedValue, s0_2.Middle, true))
                Unit
            }
            3 -> {
                with(arg as DrawScope) {
                    val color = Color(packedValue.toULong())
                    // Arm length of each corner bracket is 23 percent of the shorter side, e.g.
                    // 100 by 80 px gives 18.4 px arms.
                    val shift = size.minDimension * 0.23f
                    val stroke = 2.dp.toPx()

                    fun edge(start: Offset, end: Offset) {
                        drawLine(
                            color = color,
                            start = start,
                            end = end,
                            strokeWidth = stroke,
                        )
                    }

                    // Eight segments, two per corner, each pair meeting at the corner point, so
                    // only the four corners are outlined and the middle of every side stays empty;
                    // with strokes centred on the bounds, half of each 2dp line lies outside the
                    // area.
                    edge(Offset(0f, shift), Offset(0f, 0f))
                    edge(Offset(0f, 0f), Offset(shift, 0f))
                    edge(Offset(size.width - shift, 0f), Offset(size.width, 0f))
                    edge(Offset(size.width, 0f), Offset(size.width, shift))
                    edge(Offset(size.width, size.height - shift), Offset(size.width, size.height))
                    edge(Offset(size.width, size.height), Offset(size.width - shift, size.height))
                    edge(Offset(shift, size.height), Offset(0f, size.height))
                    edge(Offset(0f, size.height), Offset(0f, size.height - shift))
                }
                Unit
            }
            4 -> {
                with(arg as DrawScope) {
                    // Swaps the ends in right-to-left layouts so the track runs from the layout's
                    // start edge to its end edge.
                    val isRtl = layoutDirection == LayoutDirection.Rtl
                    val left = Offset(0f, center.y)
                    val right = Offset(size.width, center.y)
                    val trackStart = if (isRtl) right else left
                    val trackEnd = if (isRtl) left else right
                    // SliderKt.e is read as a dp count and converted to pixels for the stroke
                    // width.
                    val trackWidth = SliderKt.e.dp.toPx()
                    // Round caps reach half the stroke width beyond both ends, past the left and
                    // right bounds.
                    drawLine(
                        color = Color(packedValue.toULong()),
                        start = trackStart,
                        end = trackEnd,
                        strokeWidth = trackWidth,
                        cap = StrokeCap.Round,
                    )
                    Unit
                }
            }
            5 -> {
                // Variants 5 and 6 step by 0.5; e.g. with a bound of 1.0, an argument of 2 gives
                // 1.5, while 1.4 gives 0.9 and so null.
                val candidate = (arg as Number).toFloat() - 0.5f
                if (candidate >= b5.u_2.c(packedValue)) candidate else null
            }
            6 -> {
                val candidate = (arg as Number).toFloat() - 0.5f
                if (candidate >= b5.u_2.c(packedValue)) candidate else null
            }
            7 -> {
                // Smaller step of 0.25: with a bound of 1.0, 1.3 gives 1.05 and 1.2 gives null.
                val candidate = (arg as Number).toFloat() - 0.25f
                if (candidate >= b5.u_2.c(packedValue)) candidate else null
            }
            8 -> {
                with(arg as DrawScope) {
                    val color = Color(packedValue.toULong())
                    val strokeWidth = 1.35.dp.toPx()
                    // Link height is 7dp with a corner radius of half that, so each link's short
                    // ends are full semicircles.
                    val linkHeight = 7.dp.toPx()
                    val corner = linkHeight / 2f
                    // rotate with no pivot turns about the centre of the draw area, tilting both
                    // links 43 degrees counter-clockwise.
                    rotate(-43f) {
                        drawRoundRect(
                            color = color,
                            topLeft = Offset(1.5.dp.toPx(), 7.5.dp.toPx()),
                            size = Size(11.5.dp.toPx(), linkHeight),
                            cornerRadius = CornerRadius(corner, corner),
                            style = Stroke(width = strokeWidth),
                        )
                        // Second link spans x 9dp to 20.5dp while the first spans 1.5dp to 13dp,
                        // so they overlap by 4dp and read as two interlocked links.
                        drawRoundRect(
                            color = color,
                            topLeft = Offset(9.dp.toPx(), 7.5.dp.toPx()),
                            size = Size(11.5.dp.toPx(), linkHeight),
                            cornerRadius = CornerRadius(corner, corner),
                            style = Stroke(width = strokeWidth),
                        )
                    }
                }
                Unit
            }
            else -> {
                // Reached for any variant value other than 0 through 8, including negatives.
                with(arg as DrawScope) {
                    val color = Color(packedValue.toULong())
                    // Shape coordinates live on a 27 by 27 grid scaled to the shorter side; e.g.
                    // 54 px gives a 2 px unit and a 2.5 px line.
                    val unit = size.minDimension / 27f
                    val lineWidth = unit * 1.25f
                    val stroke = Stroke(width = lineWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
                    val path = Path()
                    // Outline is mirror-symmetric about x 13.5: top point at y 2, shoulders at x 5
                    // and 22, sides down to y 13.5, then two curves meeting at the bottom point at
                    // y 24.5.
                    path.moveTo(unit * 13.5f, 2f * unit)
                    path.lineTo(unit * 22f, 5f * unit)
                    path.lineTo(21f * unit, unit * 13.5f)
                    path.cubicTo(unit * 20.5f, unit * 18.5f, unit * 17.5f, unit * 22f, unit * 13.5f, unit * 24.5f)
                    path.cubicTo(unit * 9.5f, unit * 22f, unit * 6.5f, unit * 18.5f, 6f * unit, unit * 13.5f)
                    path.lineTo(5f * unit, 5f * unit)
                    path.close()
                    drawPath(path, color, style = stroke)
                    // Check mark runs from (9.5, 13.5) down to (12, 16) and up to (17.5, 10.5), in
                    // grid units, inside the outline.
                    drawLine(
                        color = color,
                        start = Offset(unit * 9.5f, unit * 13.5f),
                        end = Offset(unit * 12f, unit * 16f),
                        strokeWidth = lineWidth,
                        cap = StrokeCap.Round,
                    )
                    drawLine(
                        color = color,
                        start = Offset(unit * 12f, unit * 16f),
                        end = Offset(unit * 17.5f, unit * 10.5f),
                        strokeWidth = lineWidth,
                        cap = StrokeCap.Round,
                    )
                }
                Unit
            }
        }
    }
}
