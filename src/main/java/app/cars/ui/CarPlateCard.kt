/*
 * Renders a car summary card with a heading block, a row of three metrics (traffic count, time and
 * price) and a licence plate laid over one side of the card. Plate parts and the count are
 * converted to localized digits for languageTag before drawing. isRtl mirrors the paddings, the
 * text alignment and the side the plate sits on. enabled picks the container colour and the
 * border, and it is also passed to each metric.
 */
package app.cars.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.CarTrafficSummaryMetric
import ir.ralbeto.app.ui.features.cars.formatDate
import ir.ralbeto.app.ui.features.cars.formatPrice
import app.core2.DigitConverter
import app.support.mapDigitToLetter
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlate

/**
 * The title is shown as given, while the subtitle, the three metric captions and the time fallback
 * are read from labels.
 */
@Composable
fun CarPlateCard(
    enabled: Boolean,
    colors: ParkColors,
    shape: TicketShape,
    plate: CarPlateDto?,
    languageTag: String,
    isRtl: Boolean,
    title: String,
    labels: OptionFormatter,
    count: Int,
    timestamp: Long?,
    price: Int,
) {
    // Disabled cards use a fixed light grey instead of the theme colour, together with the faint
    // border set on the Card.
    val containerColor =
        if (enabled) colors.iconContainer else Color(0xFFF4F6F8)
    // Used only for the plate; the Box's own contentAlignment stays CenterEnd in both directions.
    val contentAlignment =
        if (isRtl) Alignment.CenterStart else Alignment.CenterEnd
    // A null plate or a null fd becomes an empty string, which still goes through localizeDigits;
    // sd and city below follow the same path.
    val fd = DigitConverter.localizeDigits(
        plate?.fd?.toString().orEmpty(),
        languageTag
    )
    // The letter arrives as a numeric code and is mapped through mapDigitToLetter; null gives an empty
    // string.
    val char = plate?.char?.let { mapDigitToLetter(it.toString()) }.orEmpty()
    val sd = DigitConverter.localizeDigits(
        plate?.sd?.toString().orEmpty(),
        languageTag
    )
    val city = DigitConverter.localizeDigits(
        plate?.city?.toString().orEmpty(),
        languageTag
    )
    // The plate comes after the card in the Box, so it is drawn over it, at CenterStart when isRtl
    // and CenterEnd otherwise.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        // The card is flat, with zero elevation, and the 0.5 dp border at 3% black appears only
        // when it is disabled.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            colors = CardDefaults.cardColors(containerColor = containerColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = if (enabled) null else BorderStroke(0.5.dp, Color.Black.copy(0.03f))
        ) {
            // The outer padding is 16 dp on the sides and bottom but 14 dp on top.
            Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 16.dp)) {
                // 168 dp is kept free on the side where the plate is drawn.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 54.dp)
                        .padding(start = if (isRtl) 168.dp else 0.dp, end = if (isRtl) 0.dp else 168.dp),
                    horizontalAlignment = if (isRtl) Alignment.End else Alignment.Start,
                ) {
                    // The title stays on one line and is cut with an ellipsis, so a long name
                    // never runs into the 168 dp plate area.
                    Text(
                        title,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily,
                            textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                            lineHeight = 23.sp,
                        ),
                    )
                    Spacer(Modifier.height(5.dp))
                    // The subtitle follows the same single-line rules in a smaller size, using the
                    // secondary colour at 72% alpha.
                    Text(
                        labels.subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(
                            color = colors.textSecondary.copy(alpha = 0.72f),
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily,
                            textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                            lineHeight = 15.sp,
                        ),
                    )
                }
                Spacer(Modifier.height(14.dp))
                // Traffic count, time and price split the row equally, 9 dp apart.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                    // The count is rendered as its decimal string and then passed through the same
                    // digit localization as the plate.
                    CarTrafficSummaryMetric(
                        CarFilterField.Traffic, DigitConverter.localizeDigits(count.toString(), languageTag),
                        labels.trafficLabel, enabled, Modifier.weight(1f),
                    )
                    // A null timestamp shows the fallback text; otherwise it is formatted as HH:mm.
                    CarTrafficSummaryMetric(
                        CarFilterField.Clock, if (timestamp != null) formatDate(timestamp, languageTag, "HH:mm") else labels.time,
                        labels.clockLabel, enabled, Modifier.weight(1f),
                    )
                    // Price formatting, digits included, is left to formatPrice with the same
                    // languageTag.
                    CarTrafficSummaryMetric(
                        CarFilterField.Cash, formatPrice(price, languageTag), labels.cashLabel, enabled, Modifier.weight(1f),
                    )
                }
            }
        }
        // The parts go in the order fd, char, sd, city; the padding keeps the plate 10 dp from the
        // edge it aligns to and 9 dp below the top.
        CarsHeroLicensePlate(
            fd,
            char,
            sd,
            city,
            modifier = Modifier.align(contentAlignment).padding(
                start = if (isRtl) 10.dp else 0.dp,
                top = 9.dp,
                end = if (isRtl) 0.dp else 10.dp
            )
        )
    }
}
