/*
 * Shrinks single-line text in fixed steps from a maximum font size until it fits the width of the
 * enclosing box, then draws it. invoke gets a text measurer and the local density and converts the
 * box's maximum width to pixels. The chosen size is remembered under keys covering every input and
 * the font scale, so measuring reruns only when one of them changes. The large-font-scale branch
 * returns early, before any measuring.
 */
package app.ui.lambdas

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

/**
 * maxLines holds the text alignment passed to Text; the sizes are plain floats read as sp, and
 * stepSize must be positive for the loop to end.
 */
class FitTextSizeLambda(
    val maxFontSize: Float,
    val minFontSize: Float,
    val stepSize: Float,
    val maxLines: TextAlign,
    val text: String,
    val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        val fontScale = density.fontScale
        // roundToPx rounds to the nearest pixel; the sibling lambda truncates instead.
        val maxWidthPx = with(density) { boxWithConstraints.maxWidth.roundToPx() }
        // Large font scales use two lines at the maximum size instead of shrinking.
        if (fontScale >= 1.3f) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                textAlign = maxLines,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
                style = textStyle.copy(fontSize = maxFontSize.sp),
            )
            return
        }
        // Shrink by stepSize until the text fits on one line or the minimum size is reached.
        val fontSize = remember(
            text,
            maxWidthPx,
            maxFontSize,
            minFontSize,
            stepSize,
            maxLines,
            textStyle,
            fontScale,
        ) {
            // For example, with max 20, min 12 and step 3, the loop tries 20, 17 and 14. If none
            // of them fit it reaches 11, which ends the loop and is clamped to 12 without being
            // measured, so Text then ellipsizes. A max equal to the min skips measuring entirely.
            var currentSize = maxFontSize
            while (currentSize > minFontSize) {
                val measuredText = textMeasurer.measure(
                    text = text,
                    style = textStyle.copy(fontSize = currentSize.sp),
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = maxWidthPx),
                )
                if (!measuredText.didOverflowWidth) {
                    break
                }
                currentSize -= stepSize
            }
            (if (currentSize < minFontSize) minFontSize else currentSize).sp
        }
        // softWrap false with one line matches the measuring conditions, so a size that measured
        // as fitting is drawn without ellipsis.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = maxLines,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = fontSize),
        )
    }
}
