/*
 * Picks the largest font size at which the text fits in two centred lines across the available
 * width, then draws it at that size. It tries fixed sizes from 11sp down to 6.5sp in half-point
 * steps. For each size, it measures the text with a TextMeasurer using the same style the final
 * Text uses. The chosen size is remembered, so measuring only runs again when the width, text,
 * font scale or secondary colour changes.
 */
package app.auth.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class AutoSizeTextContent2(
    private val density: Density,
    private val colors: ParkColors,
    private val text: String,
    private val textMeasurer: TextMeasurer,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope, composer: Composer, unused: Int): Unit {
        // The maximum width is converted to pixels and truncated to a whole number, because
        // Constraints takes an Int. Measuring is done against this width.
        val widthPx: Int = with(density) { boxWithConstraintsScope.maxWidth.toPx() }.toInt()
        // Font scale is a remember key, so changing the system text size forces the sizes to be
        // measured again.
        val fontScale: Float = density.fontScale
        val fontFamily: FontFamily = Typography.fontFamily
        val primary: Color = colors.textSecondary
        // Largest candidate size whose two-line layout fits the available width
        var fontSize: TextUnit = remember(widthPx, text, fontScale, primary) {
            val sp11: TextUnit = 11.sp
            val sp10Half: TextUnit = 10.5.sp
            val sp10: TextUnit = 10.sp
            val sp9Half: TextUnit = 9.5.sp
            val sp9: TextUnit = 9.sp
            val sp8Half: TextUnit = 8.5.sp
            val sp8: TextUnit = 8.sp
            val sp7Half: TextUnit = 7.5.sp
            val sp7: TextUnit = 7.sp
            val sp6Half: TextUnit = 6.5.sp
            // firstOrNull scans the sizes in descending order, so the first size that fits is the
            // largest. For example, if 11sp and 10.5sp spill onto a third line, 10sp is chosen. If
            // none fit, 6.5sp is used.
            listOf(sp11, sp10Half, sp10, sp9Half, sp9, sp8Half, sp8, sp7Half, sp7, sp6Half).firstOrNull { candidateTextSize ->
                val constraints: Constraints = Constraints(maxWidth = widthPx)
                // The 18sp line height matches styleLineHeight below, so each measurement reflects
                // the height the drawn text will actually use.
                val lineHeight: TextUnit = 18.sp
                // A size is rejected when hasVisualOverflow reports that the text ran past two
                // lines or past the width limit.
                !textMeasurer.measure(
                    text = text,
                    style = TextStyle(
                        fontSize = candidateTextSize,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = lineHeight
                    ),
                    softWrap = true,
                    maxLines = 2,
                    constraints = constraints
                ).hasVisualOverflow
            } ?: 6.5.sp
        }
        val styleColor: Color = colors.textSecondary
        val styleLineHeight: TextUnit = 18.sp
        // Text repeats the measured settings for font family, centring, line height, softWrap and
        // two lines, and fills the width, so the remembered size fits when drawn.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            softWrap = true,
            maxLines = 2,
            style = TextStyle(
                color = styleColor,
                fontSize = fontSize,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = styleLineHeight
            )
        )
    }
}
