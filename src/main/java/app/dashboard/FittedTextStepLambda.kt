/*
 * Composable that draws one line of text at the largest font size that fits the available width,
 * with the alignment supplied by the caller. It searches sizes the same way: from maxSizeSp down
 * by stepSp, measuring each size against the pixel width of the BoxWithConstraintsScope. The
 * result is remembered per text, width, size limits, alignment and style.
 */
package app.dashboard

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp

internal class FittedTextStepLambda(
    private val maxSizeSp: Float,
    private val minSizeSp: Float,
    private val stepSp: Float,
    private val textAlign: TextAlign,
    private val text: String,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val textMeasurer = rememberTextMeasurer()
        // The dp width from the scope becomes whole pixels, because Constraints takes pixels.
        val constraintsMaxWidth = with(LocalDensity.current) { scope.maxWidth.roundToPx() }
        // Shrinks the font size step by step until the text fits on one line
        val fittedFontSize = remember(text, constraintsMaxWidth, maxSizeSp, minSizeSp, stepSp, textAlign, textStyle) {
            var currentSize = maxSizeSp
            while (currentSize > minSizeSp) {
                val candidateStyle = textStyle.copy(fontSize = currentSize.sp)
                val result = textMeasurer.measure(
                    text = text,
                    style = candidateStyle,
                    maxLines = 1,
                    softWrap = false,
                    constraints = Constraints(maxWidth = constraintsMaxWidth),
                )
                if (!result.hasVisualOverflow) break
                currentSize -= stepSp
            }
            // Example with max 18, step 4 and min 9, when every size overflows: the loop tries 18,
            // 14 and 10, exits at 6, and the size is raised back to 9.
            currentSize.coerceAtLeast(minSizeSp).sp
        }
        // If the text still overflows at minSizeSp, it is cut with an ellipsis. Otherwise the
        // ellipsis never appears.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = fittedFontSize)
        )
    }
}
