/*
 * Content for a BoxWithConstraints that shows one line of centered text at the largest font size
 * that fits the box width. It converts the box's maximum width to whole pixels and builds
 * candidate sizes from minSize upward in 1sp steps, no higher than maxSize. Each candidate is
 * measured with the given TextMeasurer as unwrapped single-line text, and the chosen size is
 * remembered until the text, width, candidate list or font scale changes. The text is then drawn
 * at that size with a line height 4sp larger. Overflow is clipped when even the smallest size is
 * too wide.
 */
package app.cars.ui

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
import app.theme.Typography

/**
 * minSize and maxSize are in sp. density converts the box width to pixels, and its fontScale
 * serves as a remember key.
 */
internal class ConstrainedTextLambda(
    private val density: Density,
    private val minSize: Float,
    private val maxSize: Float,
    private val text: String,
    private val color: Color,
    private val textMeasurer: TextMeasurer,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        // The pixel width is truncated and raised to at least 1, so a 120.7px box gives 120 and a
        // 0dp box gives 1. The Constraints used for measuring therefore always have a positive
        // maxWidth.
        val maxWidthPx = with(density) { boxWithConstraints.maxWidth.toPx() }.toInt().coerceAtLeast(1)
        // The list starts with minSize and adds 1 until the next value would pass maxSize. For
        // example, minSize 10 and maxSize 13 give [10, 11, 12, 13], and 10.5 to 13 gives [10.5,
        // 11.5, 12.5]. If maxSize is below minSize, the list is just [minSize].
        val sizes = remember(minSize, maxSize) {
            generateSequence(minSize) { size ->
                (size + 1f).takeIf { it <= maxSize }
            }.toList()
        }
        // sp sizes scale with fontScale, so a change in the system font scale must trigger a new
        // measurement.
        val fontScale = density.fontScale
        // Largest candidate size whose single-line text fits the available width
        val fontSize = remember(text, maxWidthPx, sizes, fontScale) {
            // Sizes ascend, so this picks the largest size that fits; if none fits, minSize is
            // used.
            sizes.lastOrNull { candidate ->
                !textMeasurer.measure(
                    text = text,
                    style = TextStyle(
                        fontSize = candidate.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = (candidate + 4f).sp,
                    ),
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = maxWidthPx),
                ).didOverflowWidth
            } ?: minSize
        }

        // The measurement style repeats the one used here, apart from color, so the chosen size
        // matches what is drawn. TextOverflow.Clip applies only when the minSize fallback is still
        // too wide.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = fontSize.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (fontSize + 4f).sp,
            ),
        )
    }

}
