/*
 * Finds the largest font size at which the text fits on a single line inside the box of a
 * BoxWithConstraintsScope, then draws the text centred at that size. The box limits are converted
 * to whole pixels, and the search result is remembered until the text, box size, font scale, size
 * limits or weight change. The drawn Text uses the same size, weight, family and line height as
 * the measurement, so the size that fit during measurement also fits when drawn.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp

class AutoFitTextLambda(
    private val density: Density,
    private val text: String,
    private val maxFontSize: Float,
    private val minFontSize: Float,
    private val color: Color,
    private val textStyle: FontWeight,
    private val textMeasurer: TextMeasurer
) {
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // toInt truncates, so 120.7px becomes 120. Clamping to at least 1 keeps a zero-sized box
        // from producing a zero constraint.
        val maxWidthPx = with(density) { boxWithConstraintsScope.maxWidth.toPx() }.toInt().coerceAtLeast(1)
        val maxHeightPx = with(density) { boxWithConstraintsScope.maxHeight.toPx() }.toInt().coerceAtLeast(1)
        // fontScale is a remember key because sp sizes convert to pixels through it, so a change
        // in the system font scale must rerun the search.
        val fontScale = density.fontScale
        // Largest size, in half-sp steps, whose single line fits the box; the minimum size otherwise.
        val autoFontSize = remember(text, maxWidthPx, maxHeightPx, fontScale, maxFontSize, minFontSize, textStyle) {
            // The search steps down by 0.5 each time. With max 20 and min 12 it tries 20, 19.5,
            // and so on down to 12, which is at most 17 measurements.
            var fontSize2 = maxFontSize
            while (fontSize2 >= minFontSize) {
                val result = textMeasurer.measure(
                    text = text,
                    style = TextStyle(
                        fontSize = fontSize2.sp,
                        fontWeight = textStyle,
                        fontFamily = Typography.fontFamily,
                        lineHeight = (fontSize2 + 2f).sp),
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = maxWidthPx, maxHeight = maxHeightPx))
                // The first size with no overflow in width or height is the largest that fits,
                // since sizes are tried from largest to smallest.
                if (!result.hasVisualOverflow) {
                    return@remember fontSize2
                }
                fontSize2 -= 0.5f
            }
            // This value is reached when even minFontSize overflows, or when maxFontSize is below
            // minFontSize so the loop never runs; the text is then drawn clipped.
            minFontSize
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = autoFontSize.sp,
                fontWeight = textStyle,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (autoFontSize + 2f).sp))
    }
}
