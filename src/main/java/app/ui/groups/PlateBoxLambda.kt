/*
 * Draws a plate number on one line, at the largest font size from a fixed list that fits the width
 * its box allows. invoke converts the box's max width to pixels with the captured density and
 * measures the text at each size with the captured TextMeasurer. It remembers the chosen size and
 * renders a bold, clipped, single-line Text in colors.background.
 */
package app.ui.groups

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

class PlateBoxLambda(
    val density: Density,
    val colors: ParkColors,
    val plateNumber: String,
    val textMeasurer: TextMeasurer,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, idx: Int) {
        val availableWidth = scope.maxWidth
        // toInt drops the fraction, so a 100.7px width is measured as 100px and never as wider
        // than the space.
        val availableWidthPx = with(density) { availableWidth.toPx() }.toInt()
        // Largest candidate size whose single-line layout fits the available width.
        val fontSize = remember(plateNumber, availableWidthPx, density.fontScale) {
            // Sizes run from 14sp down to 10sp in 0.5sp steps. The descending order is what makes
            // the first fit the largest.
            val candidates =
                listOf(
                    14.sp,
                    13.5.sp,
                    13.sp,
                    12.5.sp,
                    12.sp,
                    11.5.sp,
                    11.sp,
                    10.5.sp,
                    10.sp,
                )
            // If no size fits, the 10sp fallback stays, and the Text below clips the overflow.
            var optimal = candidates.last()
            // Example: if the text fits at 13sp but overflows at 13.5sp, the loop measures 14,
            // 13.5 and 13, then stops.
            for (candidate in candidates) {
                val style =
                    TextStyle(
                        fontSize = candidate,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                    )
                val layout =
                    textMeasurer.measure(
                        plateNumber,
                        style,
                        softWrap = false,
                        maxLines = 1,
                        constraints = Constraints(maxWidth = availableWidthPx),
                    )
                val fits = !layout.didOverflowWidth
                if (fits) {
                    optimal = candidate
                    break
                }
            }
            optimal
        }
        Text(
            text = plateNumber,
            modifier = Modifier.fillMaxWidth(),
            color = colors.background,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
        )
    }
}
