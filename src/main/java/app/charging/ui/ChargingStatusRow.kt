/*
 * Draws one status line for a charging vehicle: two fixed labels, a rounded badge with
 * language-picked text, and an empty trailing slot. isActive switches every font size, padding and
 * slot size to a slightly smaller variant. Text colours come from the ParkColors palette, and the
 * badge fill comes from the caller.
 */
package app.charging.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.vehiclecharging.pickLocalizedText
import app.theme.ParkColors

@Composable
fun chargingStatusRow(
    typography: ChargingUiState,
    isActive: Boolean,
    colors: ParkColors,
    badgeColor: Color,
    language: String,
    modifier: Modifier,
) {
    // fillMaxWidth is appended to the caller's modifier, so the row always spans the available
    // width. Vertical centring lines up the differing text and badge heights.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One font family, read once, is shared by all three texts.
        val fontFamily = typography.fontFamily
        Text(
            text = "BYD",
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = if (isActive) 15.sp else 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // As the only weighted child, this label is measured last and gets whatever width the
        // fixed items leave. With one line and Ellipsis, long text is cut instead of pushing the
        // badge out of the row.
        Text(
            text = "Song plus",
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = if (isActive) 14.sp else 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The rounded corners come from clip, which crops the rectangular background. Padding
        // comes after background, so the fill also covers the padded area around the text.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = badgeColor,
                    shape = RectangleShape,
                )
                .padding(
                    horizontal = if (isActive) 10.dp else 12.dp,
                    vertical = if (isActive) 4.dp else 5.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // pickLocalizedText chooses among three variants by language; the plain "Charging" is
            // one of them.
            Text(
                text = pickLocalizedText(
                    language,
                    "\u062f\u0631 \u062d\u0627\u0644 \u0634\u0627\u0631\u0698",
                    "Charging",
                    "\u0642\u064a\u062f \u0627\u0644\u0634\u062d\u0646",
                ),
                maxLines = 1,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = if (isActive) 10.5.sp else 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fontFamily,
                ),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // This empty Spacer reserves 34×24 dp (30×22 dp when active) at the row's end. Its height
        // also sets a minimum height for the row.
        Spacer(
            modifier = Modifier
                .width(if (isActive) 30.dp else 34.dp)
                .height(if (isActive) 22.dp else 24.dp),
        )
    }
}
