/*
 * Composable that draws one centered line of text at the largest font size whose measured line
 * fits the available width. It tries sizes from maxSizeSp downward in steps of stepSp. The width
 * comes from the BoxWithConstraintsScope passed in. The chosen size is cached until the text,
 * width, size limits or style change.
 */
package app.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxWithConstraintsScope

internal class FittedTextLambda(
    private val textStyle: TextStyle,
    private val text: String,
    private val maxSizeSp: Float,
    private val minSizeSp: Float,
    private val stepSp: Float,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val textMeasurer = rememberTextMeasurer()
        // Constraints expects pixels, so the scope's dp width is converted with the current
        // density.
        val constraintsMaxWidth = with(LocalDensity.current) { scope.maxWidth.roundToPx() }
        // Shrinks the font size step by step until the text fits on one line
        val fittedFontSize = remember(text, constraintsMaxWidth, maxSizeSp, minSizeSp, stepSp, textStyle) {
            var currentSize = maxSizeSp
            // A size at or below minSizeSp is never measured; the text may still overflow at that
            // size.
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
            // Example with max 20, step 3 and min 10, when every size overflows: the loop tries
            // 20, 17, 14 and 11, stops at 8, and coercion raises 8 to 10.
            currentSize.coerceAtLeast(minSizeSp).sp
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = fittedFontSize)
        )
    }
}
