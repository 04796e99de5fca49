/*
 * Shows text on one line at the largest font size that fits the enclosing box's maximum width,
 * stepping down from maxFontSize by fontSizeStep and stopping at minFontSize. The invoke converts
 * scope.maxWidth to pixels with the current density and measures each candidate size with a
 * remembered text measurer. It keeps the chosen size until the text, width, size bounds,
 * alignment, font family or font weight changes.
 */
package app.auth.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

class BoxWithConstraintsLambda(
    val maxFontSize: Float,
    val minFontSize: Float,
    val fontSizeStep: Float,
    val textAlign: TextAlign,
    val text: String,
    val textStyle: TextStyle,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        // The rounded pixel width is both the measuring constraint and a remember key, so a change
        // in box width runs the search again.
        val availableWidthPx = with(density) { scope.maxWidth.roundToPx() }

        // Shrinks the font step by step until the single line fits the available width.
        val adaptiveFontSize = remember(
            text,
            availableWidthPx,
            maxFontSize,
            minFontSize,
            fontSizeStep,
            textAlign,
            textStyle.fontFamily,
            textStyle.fontWeight
        ) {
            var candidate = maxFontSize
            // The && stops before measuring once candidate reaches minFontSize, so that size is
            // never measured. With softWrap off and one line, hasVisualOverflow means the text is
            // too wide.
            while (candidate > minFontSize && textMeasurer.measure(
                text = text,
                style = textStyle.copy(fontSize = candidate.sp),
                softWrap = false,
                maxLines = 1,
                constraints = Constraints(maxWidth = availableWidthPx)
            ).hasVisualOverflow) {
                candidate -= fontSizeStep
            }
            // Example: with max 20, min 12, step 3 and every measured size overflowing, candidates
            // go 20, 17, 14, then 11, which is raised to 12.
            candidate.coerceAtLeast(minFontSize).sp
        }

        // Uses the same wrapping and line limit as the measurement, with an ellipsis for text that
        // still overflows at minFontSize.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = adaptiveFontSize)
        )
    }
}
