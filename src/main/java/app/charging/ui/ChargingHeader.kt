/*
 * Draws the charging screen's hero header as a Box of the given height that holds a colored panel
 * clipped to CalloutShape. The panel shows a fixed title and a localized tagline at its
 * bottom-left, and a license plate is drawn over the top-left. The currency string drives both the
 * choice of tagline and the digit conversion on the plate. compactLayout shrinks the padding, font
 * sizes and spacing.
 */
package app.charging.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core2.DigitConverter
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlate
import ir.ralbeto.app.ui.features.vehiclecharging.HeroBackgroundColor
import ir.ralbeto.app.ui.features.vehiclecharging.pickLocalizedText

@Composable
internal fun ChargingHeader(
    heroHeight: Dp,
    currency: String,
    compactLayout: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(heroHeight),
    ) {
        // Only this inner Box is clipped, so the background follows the callout outline and leaves
        // the cut-away top-left corner of the header transparent.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CalloutShape)
                .background(HeroBackgroundColor),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = if (compactLayout) 18.dp else 22.dp,
                        bottom = if (compactLayout) 18.dp else 22.dp,
                    ),
            ) {
                // Kept to one line; this title text is fixed and is not localized.
                Text(
                    text = "Nex Power",
                    style = TextStyle(
                        color = Color(0xFF202020),
                        fontSize = if (compactLayout) 23.sp else 25.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = app.theme.Typography.fontFamily,
                        lineHeight = if (compactLayout) 27.sp else 30.sp,
                    ),
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(if (compactLayout) 4.dp else 6.dp))
                // pickLocalizedText receives currency plus Persian, English and Arabic versions of
                // the tagline and chooses among them.
                Text(
                    text = pickLocalizedText(
                        currency,
                        "تجربه یک زندگی سبز",
                        "Experience a green life",
                        "تجربة حياة خضراء",
                    ),
                    style = TextStyle(
                        color = Color(0xFF202020),
                        fontSize = if (compactLayout) 12.5.sp else 13.5.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = app.theme.Typography.fontFamily,
                    ),
                    maxLines = 1,
                )
            }
            // An empty spacer that only claims a fixed block at the panel's right edge; it draws
            // nothing.
            Spacer(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .width(if (compactLayout) 168.dp else 190.dp)
                    .height(if (compactLayout) 72.dp else 82.dp),
            )
        }
        // The plate sits in the outer Box, after the clipped panel, so it is drawn on top and is
        // not cut by CalloutShape. It lands in the top-left area that the shape leaves open. Its
        // number parts are fixed values, each passed through localizeDigits with currency.
        CarsHeroLicensePlate(
            DigitConverter.localizeDigits("684", currency),
            "ص",
            DigitConverter.localizeDigits("85", currency),
            DigitConverter.localizeDigits("54", currency),
            Modifier
                .align(Alignment.TopStart)
                .padding(start = 6.dp, top = 5.dp),
        )
    }
}
