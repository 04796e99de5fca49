/*
 * Renders one traffic record as a card, stacking three rows from top to bottom. The first row
 * holds the parking name and, for open records, a status pill. The second shows the entry and exit
 * times side by side, and the third shows the fee and ends in a tappable action button that calls
 * onClick. The compact flag switches the outline and every color between theme colors from colors
 * and fixed tones. A missing exit time or fee falls back to placeholder text from texts.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.cars.describeTrafficRecord
import ir.ralbeto.app.ui.features.cars.formatDate
import ir.ralbeto.app.ui.features.cars.formatPrice
import ir.ralbeto.app.ui.features.cars.showSmallMetric
import ir.ralbeto.app.ui.features.cars.showTimeBlock

/**
 * Card for one car traffic record: parking name with an "open" badge, entry and exit times,
 * the fee (optionally with a detail metric) and a clickable action button with an arrow icon
 * placed before ([showIcon]) or after the label.
 */
class CarTrafficItem2(
    private val color: Color,
    private val compact: Boolean,
    private val booking: CarTrafficRecord,
    private val colors: ParkColors,
    private val texts: CarDetailsState,
    private val datePattern: String,
    private val showDetail: Boolean,
    private val onClick: () -> Unit,
    private val showIcon: Boolean,
) {

    /**
     * Draws the card from constructor values alone. The only things it remembers across
     * recompositions are the interaction source and the click wrapper.
     */
    @Composable
    operator fun invoke() {
        val record = booking
        // Modifier order matters here. The clip comes first, so the RectangleShape background is
        // still cut to 18dp corners. The border is drawn over it, and the padding comes last, so
        // it insets only the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(color, RectangleShape)
                .then(
                    if (compact) {
                        // Compact cards get no outline, because the plain Modifier adds nothing to
                        // then().
                        Modifier
                    } else {
                        // Full cards get a faint hairline outline with the same 18dp radius as the
                        // clip, so it follows the rounded edge.
                        Modifier.border(0.6.dp, Color.Black.copy(alpha = 0.018f), RoundedCornerShape(18.dp))
                    }
                )
                .padding(horizontal = 15.dp, vertical = 14.dp),
        ) {
            // Top alignment keeps the pill level with the first line of the name rather than
            // centred on it.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // With weight(1f) the name takes whatever width the pill leaves. Limiting it to
                // one ellipsized line means a long name never wraps or pushes the pill out.
                Text(
                    text = record.parkingName,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.text,
                        fontSize = 15.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp,
                    ),
                )
                // Only the Open status gets a pill; for any other status the name stands alone in
                // the row.
                if (record.status == ReservationStatus.Open) {
                    // A fixed 27dp height with a circle clip forms a pill. Its fill and border use
                    // accent tints when compact and fixed yellow tones otherwise.
                    Box(
                        modifier = Modifier
                            .height(27.dp)
                            .clip(CircleShape)
                            .background(
                                if (compact) colors.accent.copy(alpha = 0.14f) else Color(0xFFFFF6CF),
                                RectangleShape,
                            )
                            .border(
                                0.7.dp,
                                if (compact) colors.accent.copy(alpha = 0.2f) else Color(0xFFE8D981).copy(alpha = 0.72f),
                                CircleShape,
                            )
                            .padding(horizontal = 11.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label color follows the same compact rule as the pill, so it pairs
                        // with the pill's own fill.
                        Text(
                            text = texts.openStatusLabel,
                            maxLines = 1,
                            style = TextStyle(
                                color = if (!compact) Color(0xFF75651A) else colors.accent,
                                fontSize = 10.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = Typography.fontFamily,
                            ),
                        )
                    }
                }
            }
            // The 14dp gaps set the spacing between the three rows.
            Spacer(Modifier.height(14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both time blocks have weight 1f, so they split the row evenly after the 12dp
                // gap. formatDate gets datePattern plus a fixed pattern string.
                showTimeBlock(
                    title = texts.entryLabel,
                    value = formatDate(record.entryMillis, datePattern, "yyyy/MM/dd - HH:mm"),
                    accent = Binding2.Entry,
                    compact = compact,
                    modifier = Modifier.weight(1f),
                )
                // The exit time is read once into a local for the null check. When it is null,
                // texts.exitPlaceholder is shown instead of a date.
                val exitMillis = record.exitMillis
                showTimeBlock(
                    title = texts.exitLabel,
                    value = exitMillis?.let { formatDate(it, datePattern, "yyyy/MM/dd - HH:mm") }
                        ?: texts.exitPlaceholder,
                    accent = Binding2.Exit,
                    compact = compact,
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null fee shows texts.feePlaceholder and passes true as the third argument of
                // showSmallMetric. A present fee is converted with toInt() before formatPrice.
                val feeAmount = record.feeAmount
                showSmallMetric(
                    texts.feeLabel,
                    feeAmount?.let { formatPrice(it.toInt(), datePattern) } ?: texts.feePlaceholder,
                    feeAmount == null,
                )
                // The 18dp gap comes with the detail metric, so no gap is left when showDetail is
                // false.
                if (showDetail) {
                    Spacer(Modifier.width(18.dp))
                    showSmallMetric(texts.detailLabel, describeTrafficRecord(record, datePattern), false)
                }
                // This spacer takes all the leftover width, pushing the button to the end of the
                // row. The end still follows the app's direction, because the forced LTR applies
                // only inside the provider.
                Spacer(Modifier.weight(1f))
                // The action button keeps its icon/label order regardless of the app's layout direction
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The button is a fixed 84 by 36dp pill. The clickable modifier comes after
                    // the clip and background, and with indication null no ripple is drawn.
                    // remember(onClick) keeps one wrapper until onClick changes.
                    Row(
                        modifier = Modifier
                            .width(84.dp)
                            .height(36.dp)
                            .clip(CircleShape)
                            .background(if (compact) colors.primary else Color.White, RectangleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = remember(onClick) { { onClick() } },
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // One color serves both the icon and the label. Compact uses onPrimary
                        // over primary, and otherwise dark text over white.
                        val contentColor = if (compact) colors.onPrimary else Color(0xFF1D242A)
                        // showIcon chooses the layout: leading arrow then label, or label then
                        // trailing arrow. Exactly one icon is drawn, always with a 4dp gap beside
                        // the label, and under the forced LTR "leading" means the left side.
                        if (showIcon) {
                            Icon(
                                imageVector = LeadingArrowIcon,
                                contentDescription = null,
                                modifier = Modifier.size(17.dp),
                                tint = contentColor,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        Text(
                            text = texts.actionLabel,
                            maxLines = 1,
                            style = TextStyle(
                                color = contentColor,
                                fontSize = 11.8.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = Typography.fontFamily,
                            ),
                        )
                        // This is the negation of the check above, so exactly one of the two icon
                        // branches runs.
                        if (!showIcon) {
                            Spacer(Modifier.width(4.dp))
                            Icon(
                                imageVector = TrailingArrowIcon,
                                contentDescription = null,
                                modifier = Modifier.size(17.dp),
                                tint = contentColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
