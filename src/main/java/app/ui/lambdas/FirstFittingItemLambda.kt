/*
 * Chooses a font size for one line of text from an ordered list of candidate sizes, then draws the
 * text at that size. invoke reads the box's maximum width from the BoxWithConstraintsScope and
 * measures the text with textMeasurer at each candidate in list order. It keeps the first size
 * whose layout does not overflow. The same color, weight, font family and direction are used for
 * both measuring and drawing, so the fit that was measured matches what Text renders.
 */
package app.ui.lambdas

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
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import app.theme.Typography.fontFamily as appFontFamily

/**
 * textStyle supplies only the font weight and maxLines supplies only the text direction; both feed
 * the measured style and the drawn style.
 */
class FirstFittingItemLambda(
    val density: Density,
    val text: String,
    val items: List<TextUnit>,
    val textStyle: FontWeight,
    val color: Color,
    val textAlign: TextAlign,
    val maxLines: TextDirection,
    val textMeasurer: TextMeasurer,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Width in whole pixels, floored at 1; for example, 120.7 dp at density 2 gives 241.4,
        // which truncates to 241 px.
        val availableWidthPx = with(density) { scope.maxWidth.toPx() }.toInt().coerceAtLeast(1)
        // fontScale is a remember key, so a change in the system font scale triggers a new
        // measurement even when the width stays the same.
        val fontScale = density.fontScale
        // First font size whose single-line layout fits the width, else the last one.
        val selectedBucket =
            remember(text, availableWidthPx, fontScale, items, textStyle, color, textAlign, maxLines) {
                // An empty items list makes firstOrNull return null, and the fallback last() then
                // throws, so callers must pass at least one size.
                items.firstOrNull { bucket ->
                    val measured = textMeasurer.measure(
                        text = text,
                        style = TextStyle(
                            color = color,
                            fontSize = bucket,
                            fontWeight = textStyle,
                            fontFamily = appFontFamily,
                            textAlign = textAlign,
                            textDirection = maxLines,
                        ),
                        softWrap = false,
                        maxLines = 1,
                        constraints = Constraints(maxWidth = availableWidthPx),
                    )
                    // With sizes 24, 20 and 16 sp and text that fits only at 16, the result is 16.
                    // If no size fits, the last item is used and Text clips the overflow.
                    !measured.hasVisualOverflow
                } ?: items.last()
            }

        // fillMaxWidth gives Text the same width that was measured, and Clip cuts off whatever the
        // fallback size still overflows; alignment is passed as a parameter rather than in the
        // style.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = selectedBucket,
                fontWeight = textStyle,
                fontFamily = appFontFamily,
                textDirection = maxLines,
            ),
        )
    }
}
