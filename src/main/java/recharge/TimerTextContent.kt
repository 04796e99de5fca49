/*
 * Formats a time value as grouped, digit-localized text and draws it on one centered line at the
 * largest listed font size that fits the enclosing box's width. reverseOrder selects a smaller
 * size ladder and fallback, and colors come from walletState.
 */
package recharge

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppFonts
import app.theme.ParkColors
import app.core2.DigitConverter
import app.core2.LongFormatter

@Composable
private fun BoxWithConstraintsScope.TimerTextContent(
    timeMillis: Long,
    timePattern: String,
    density: Density,
    reverseOrder: Boolean,
    walletState: ParkColors,
    textFieldStyle: TextMeasurer,
) {
    // The value is multiplied by 10 before grouping, so 1234 is formatted as 12340; the grouped
    // result and timePattern then go to DigitConverter.localizeDigits.
    val text = DigitConverter.localizeDigits(LongFormatter.formatGrouped(timeMillis * 10), timePattern)
    val widthPx = with(density) { maxWidth.toPx().toInt() }
    val fontScale = density.fontScale
    // Largest font size whose single-line text fits the available width
    val fontSize = remember(widthPx, text, reverseOrder, fontScale) {
        val sizes = if (reverseOrder) {
            listOf(12.sp, 11.5.sp, 11.sp, 10.5.sp, 10.sp, 9.5.sp, 9.sp)
        } else {
            listOf(13.sp, 12.5.sp, 12.sp, 11.5.sp, 11.sp, 10.5.sp, 10.sp)
        }
        sizes.firstOrNull { size ->
            !textFieldStyle.measure(text, TextStyle(color = walletState.textPrimary, fontSize = size, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily, textAlign = TextAlign.Center), softWrap = false, maxLines = 1, constraints = Constraints(maxWidth = widthPx)).didOverflowWidth
        } ?: if (reverseOrder) 9.sp else 10.sp
    }
    Text(text, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = TextStyle(color = walletState.textPrimary, fontSize = fontSize, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily))
}
