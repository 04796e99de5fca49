/*
 * Stacks a title over a subtitle in a full-width, centred column with no state of its own. Apart
 * from the two strings, the only input is isCompact, which picks every spacing and font size at
 * once. Colours come from RalbeToTheme.
 */
package ir.ralbeto.app.ui.features.parkings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * The detail sheet's note that this parking takes no reservation: a title over a subtitle,
 * centred, a step smaller when the sheet is compact.
 */
@Composable
fun parkingReserveUnavailableMessage(title: String, subtitle: String, isCompact: Boolean) {
    val colors = RalbeToTheme.colors
    // For example, compact gives 2.dp between lines, a 13.sp title and an 11.sp subtitle, and
    // otherwise 4.dp, 14.sp and 12.sp.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 2.dp else 4.dp),
    ) {
        // textAlign centres the lines inside each Text when a string wraps, while the column's
        // alignment only centres the Text as a whole.
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = if (isCompact) 13.sp else 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
            ),
        )
        // Has the secondary colour and no weight set, so it reads below the SemiBold title.
        Text(
            text = subtitle,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = if (isCompact) 11.sp else 12.sp,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}
