/*
 * Draws one line of text at the largest font size that fits the available width. It steps down
 * from maxFontSize by stepSize and never goes below minFontSize. BoxWithConstraints supplies the
 * width and a TextMeasurer tests each candidate size. The chosen size is remembered until the
 * text, the width or any sizing or style input changes.
 */
package app.auth.screens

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
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
fun AdaptiveText(
    modifier: Modifier,
    maxFontSize: Float,
    minFontSize: Float,
    stepSize: Float,
    text: String,
    textAlign: TextAlign,
    textStyle: TextStyle
) {
    BoxWithConstraints(
        modifier = modifier
    ) {
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        // Constraints take whole pixels, so the dp width is rounded to px before measuring.
        val maxWidthPx = with(density) { maxWidth.roundToPx() }
        
        // Shrink the font size in steps until the single-line text fits maxWidth or hits minFontSize
        val fontSize = remember(
            text,
            maxWidthPx,
            maxFontSize,
            minFontSize,
            stepSize,
            textAlign,
            textStyle
        ) {
            var currentSizeSp = maxFontSize
            // The first size that does not overflow wins. Example: max 20, min 12, step 3 measures
            // 20, 17 and 14; if all three overflow, the size drops to 11 and the loop ends without
            // measuring it. stepSize must be positive, or text that keeps overflowing never leaves
            // the loop.
            while (currentSizeSp > minFontSize) {
                val testStyle = textStyle.copy(fontSize = currentSizeSp.sp)
                val measureTextResult = textMeasurer.measure(
                    text = text,
                    style = testStyle,
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = maxWidthPx)
                )
                
                if (!measureTextResult.didOverflowWidth) {
                    break
                }
                currentSizeSp -= stepSize
            }
            
            // An overshoot is clamped back to the floor, so the 11 in the example above becomes
            // 12.
            if (currentSizeSp < minFontSize) {
                currentSizeSp = minFontSize
            }
            currentSizeSp.sp
        }
        
        // Rendering uses the same no-wrap, one-line settings as the measurement, so a size judged
        // to fit draws on one line. Ellipsis handles text that is still too wide at minFontSize.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = fontSize)
        )
    }
}
