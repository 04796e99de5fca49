/*
 * Shrinks a one-line label's font until it fits the width its BoxWithConstraints allows. Candidate
 * sizes start at primaryColor and step with FontSizeStep, filtered by TextFitLambdas.sizeFilter.
 * Each size is measured with textMeasurer on one line without soft wrap, and the first that does
 * not overflow is drawn; if none fits, fallbackColor is used. The candidate list and the chosen
 * size are remembered and recomputed only when their keys change.
 */
package app.parking.ui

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
import androidx.compose.ui.unit.TextUnit
import app.common.FontSizeStep
import app.theme.Typography.fontFamily as appFontFamily

class ParkingLabelContent(
    val density: Density,
    val primaryColor: TextUnit,
    val fallbackColor: TextUnit,
    val text: String,
    val fillWidth: Boolean,
    val contentColor: Color,
    val textStyle: FontWeight,
    val maxLines: TextAlign,
    val letterSpacing: TextUnit,
    val overflowMode: TextOverflow,
    val textMeasurer: TextMeasurer,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Width in whole pixels, never below 1; for example, 0.4 px truncates to 0 and is raised
        // to 1.
        val availablePx = with(density) { scope.maxWidth.toPx() }.toInt().coerceAtLeast(1)
        // Font sizes to try, in order.
        val labelBG = remember(primaryColor, fallbackColor) {
            // Each next size comes from FontSizeStep with fallbackColor and 6. The list stops at
            // the first size sizeFilter rejects.
            generateSequence(primaryColor, FontSizeStep(fallbackColor, 6))
                .takeWhile(TextFitLambdas.sizeFilter)
                .toList()
        }
        // fontScale serves only as a remember key, so a change in system font scale re-runs the
        // measurement.
        val availableWidthPx = density.fontScale
        val typography = appFontFamily
        // First size whose single line fits the available width, else fallbackColor.
        val fittedSize = remember(text, availablePx, primaryColor, fallbackColor, availableWidthPx, textStyle, maxLines, letterSpacing) {
            labelBG.firstOrNull { size ->
                val textLabelSize = TextStyle(
                    fontSize = size,
                    fontWeight = textStyle,
                    fontFamily = typography,
                    textAlign = maxLines,
                    lineHeight = letterSpacing,
                )
                // hasVisualOverflow is true when the unwrapped line is wider than availablePx, so
                // the negation keeps sizes that fit.
                !textMeasurer.measure(
                    text,
                    textLabelSize,
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = availablePx),
                ).hasVisualOverflow
            } ?: fallbackColor
        }
        // The text is drawn with the same weight, family, alignment and line height as measured,
        // so the chosen size fits. overflowMode only shows when even fallbackColor overflows.
        Text(
            text = text,
            modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
            color = contentColor,
            fontSize = fittedSize,
            fontWeight = textStyle,
            fontFamily = typography,
            textAlign = maxLines,
            lineHeight = letterSpacing,
            overflow = overflowMode,
            softWrap = false,
            maxLines = 1,
        )
    }
}
