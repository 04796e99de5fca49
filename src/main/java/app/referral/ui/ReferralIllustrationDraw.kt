/*
 * Draws a fixed referral illustration around the centre of the draw area, layer by layer, so later
 * shapes paint over earlier ones: a tilted dashed oval, two filled circles either side, a tilted
 * rounded card between them and a small plus badge at its lower left. All sizes are fixed dp, so
 * the picture keeps its size whatever the area, and an area narrower than 190dp lets the oval run
 * past its edges. highlighted adds thin outlines to the circles and card and switches the badge
 * colour.
 */
package app.referral.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.referral.drawTicketNotches
import ir.ralbeto.app.ui.features.referral.lightSurface

/**
 * lineColor fills the circles and accentColor the card; iconColor and tintColor go to the notch
 * calls on the circles and the card, and colors supplies the divider, background and badge shades.
 */
class ReferralIllustrationDraw(
    val lineColor: Color,
    val highlighted: Boolean,
    val colors: ParkColors,
    val iconColor: Color,
    val accentColor: Color,
    val tintColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val cx = size.width / 2f
            val cy = size.height / 2f

            val roadWidth = 190.dp.toPx()
            val roadHeight = 72.dp.toPx()
            // Turned 12 degrees about the centre, with 3dp dashes and 6dp gaps; drawn first so it
            // lies beneath everything else.
            rotate(degrees = 12f, pivot = Offset(cx, cy)) {
                drawOval(
                    color = colors.divider,
                    topLeft = Offset(cx - roadWidth / 2f, cy - roadHeight / 2f),
                    size = Size(roadWidth, roadHeight),
                    style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 6.dp.toPx()), 0f)),
                )
            }

            // Circle centres sit 110dp apart, so with a 31dp radius their inner edges are 24dp
            // from centre, and the 74dp card (37dp half-width) overlaps each by about 13dp before
            // rotation.
            val ticketRadius = 31.dp.toPx()
            val ticketCenterShift = 7.dp.toPx()
            val leftTicket = Offset(cx - 55.dp.toPx(), cy + ticketCenterShift)
            val rightTicket = Offset(cx + 55.dp.toPx(), cy + ticketCenterShift)
            drawCircle(color = lineColor, radius = ticketRadius, center = leftTicket)
            // Outline has the same radius as the fill, so its 1dp stroke straddles the fill's
            // edge.
            if (highlighted) {
                drawCircle(
                    color = colors.divider,
                    radius = ticketRadius,
                    center = leftTicket,
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            // Called after the fill so the notches sit on top of it.
            drawTicketNotches(leftTicket, iconColor, 0.9f)

            drawCircle(color = lineColor, radius = ticketRadius, center = rightTicket)
            if (highlighted) {
                drawCircle(
                    color = colors.divider,
                    radius = ticketRadius,
                    center = rightTicket,
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            drawTicketNotches(rightTicket, iconColor, 0.9f)

            // Centre card, tilted about its own centre.
            val pinW = 74.dp.toPx()
            val pinH = 78.dp.toPx()
            val pinCenter = Offset(cx, cy - 5.dp.toPx())
            // Pivot is the card's own centre, 5dp above the area centre, so the tilt turns the
            // card in place.
            rotate(degrees = 8f, pivot = pinCenter) {
                drawRoundRect(
                    color = accentColor,
                    topLeft = Offset(pinCenter.x - pinW / 2f, pinCenter.y - pinH / 2f),
                    size = Size(pinW, pinH),
                    cornerRadius = CornerRadius(23.dp.toPx(), 23.dp.toPx()),
                )
                if (highlighted) {
                    // Translucent white outline over the same rectangle as the fill.
                    drawRoundRect(
                        color = Color.White.copy(alpha = 0.12f),
                        topLeft = Offset(pinCenter.x - pinW / 2f, pinCenter.y - pinH / 2f),
                        size = Size(pinW, pinH),
                        cornerRadius = CornerRadius(23.dp.toPx(), 23.dp.toPx()),
                        style = Stroke(width = 1.dp.toPx()),
                    )
                }
                // Inside the rotate block, so both notch marks tilt with the card; they sit 9dp
                // either side of its centre and 1dp lower.
                drawTicketNotches(Offset(pinCenter.x - 9.dp.toPx(), pinCenter.y + 1.dp.toPx()), tintColor, 0.72f)
                drawTicketNotches(Offset(pinCenter.x + 9.dp.toPx(), pinCenter.y + 1.dp.toPx()), tintColor, 0.72f)
            }
            // Badge centre is 34dp left of and 28dp below the area centre; its 12dp radius spans y
            // +16dp to +40dp, crossing the card's bottom edge near +34dp, and since it is drawn
            // later it covers the card there.
            val person = Offset(cx - 34.dp.toPx(), cy + 28.dp.toPx())
            drawCircle(color = if (highlighted) colors.textSecondary else colors.yellow, radius = 12.dp.toPx(), center = person)
            // A 2dp ring in the background colour separates the badge from the shapes beneath.
            drawCircle(color = colors.background, radius = 12.dp.toPx(), center = person, style = Stroke(width = 2.dp.toPx()))
            // Plus arms extend 4dp each way, giving an 8dp cross.
            val plus = 4.dp.toPx()
            drawLine(lightSurface, start = Offset(person.x - plus, person.y), end = Offset(person.x + plus, person.y), strokeWidth = 2.dp.toPx())
            drawLine(lightSurface, start = Offset(person.x, person.y - plus), end = Offset(person.x, person.y + plus), strokeWidth = 2.dp.toPx())
        }
    }
}
