/*
 * Picks the largest font size, stepping down from a maximum towards a minimum, at which a string
 * still fits on one line within the available width, then draws it centred at that size. The
 * search runs inside remember, so it reruns only when the text, width, size bounds, step, font
 * family or font weight change.
 */
package app.auth.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

internal class AutoSizeTextContent(
    val textStyle: TextStyle,
    val text: String,
    val maxFontSize: Float,
    val minFontSize: Float,
    val fontSizeStep: Float
) : Lambda<Unit>(3),
    Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(
         scope: BoxWithConstraintsScope,
         composer: Composer,
         changed: Int
    ) {

        val textMeasurer = rememberTextMeasurer()

        val density = LocalDensity.current

        // Converted to whole pixels because Constraints takes pixel sizes, not dp.
        val maxWidthPx = with(density) {
            scope.maxWidth.roundToPx()
        }

        // Other textStyle fields, such as letter spacing, are not keys, so changing only them
        // keeps the earlier size.
        val calculatedFontSize: TextUnit =
            remember(
                text,
                maxWidthPx,
                maxFontSize,
                minFontSize,
                fontSizeStep,
                textStyle.fontFamily,
                textStyle.fontWeight
            ) {

                // Example: max 24, min 12, step 5 tries 24, 19 and 14; if none fits, the size
                // drops to 9, the loop ends and the result is clamped up to 12. The minimum itself
                // is never measured, so it is used even if it overflows.
                var currentFontSize = maxFontSize

                // Shrink the font step by step until the text fits on a single line
                while (currentFontSize > minFontSize) {

                    val currentStyle = textStyle.copy(
                        fontSize = currentFontSize.sp
                    )

                    // softWrap off and a single line make a too-wide string report visual overflow
                    // instead of wrapping onto extra lines.
                    val result = textMeasurer.measure(
                        text = text,
                        style = currentStyle,
                        softWrap = false,
                        maxLines = 1,
                        constraints = Constraints(
                            maxWidth = maxWidthPx
                        )
                    )

                    if (!result.hasVisualOverflow) {
                        break
                    }

                    currentFontSize -= fontSizeStep
                }

                (if (currentFontSize < minFontSize) {
                    minFontSize
                } else {
                    currentFontSize
                }).sp
            }

        // Uses the same single-line settings as the measurement, so the chosen size matches what
        // is drawn.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(
                fontSize = calculatedFontSize
            )
        )
    }
}
