/*
 * Picks a font size for one line of secondary-colored text so that it fits the width given by an
 * enclosing BoxWithConstraints, then draws it. The invoke extension reads maxWidth from that scope
 * and converts it to whole pixels through the held Density. It then measures the text with the
 * TextMeasurer at falling candidate sizes until one does not overflow. The chosen size is kept
 * with remember, keyed on text, width and font scale, so measuring runs again only when one of
 * those changes.
 */
package app.ui.groups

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
import app.theme.ParkColors
import app.theme.Typography

class AutoSizeTextBox(
    private val density: Density,
    private val colors: ParkColors,
    private val text: String,
    private val textMeasurer: TextMeasurer
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // toInt drops the fraction, so a width of 120.7 px is measured as 120 px, which leans
        // toward a size that fits.
        val widthPx = with(density) { maxWidth.toPx() }.toInt()
        // Font scale is a remember key because it changes how sp maps to pixels, so a new system
        // font scale must trigger a new measurement even when the text and width stay the same.
        val fontScale = density.fontScale
        // Largest candidate size at which the text fits on one line of the available width.
        val fontSize = remember(text, widthPx, fontScale) {
            // The sizes are ordered from largest to smallest in half-sp steps, and firstOrNull
            // returns the first that fits, so this order is what makes the result the largest
            // fitting size.
            val candidateSizes = listOf(11.5.sp, 11.sp, 10.5.sp, 10.sp, 9.5.sp, 9.sp)
            candidateSizes.firstOrNull { size ->
                !textMeasurer.measure(
                    text = text,
                    style = TextStyle(
                        fontSize = size,
                        fontFamily = Typography.fontFamily,
                        fontWeight = FontWeight.Normal,
                    ),
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = widthPx),
                ).hasVisualOverflow
            } ?: 9.sp
        }

        // The measured style matches this one in family, weight and single-line settings, which
        // keeps the fit check valid; text still too wide at 9.sp is cut at the edge by Clip, with
        // no ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = fontSize,
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}
