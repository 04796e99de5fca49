/*
 * Draws a centered one-line amount label inside a BoxWithConstraints and shrinks its font until
 * the text fits the box width. The extension invoke converts the box's maxWidth to whole pixels
 * with the held density. It then measures the text at each candidate size with the text measurer
 * and renders Text at the first size that does not overflow. The chosen size is remembered against
 * width, text and font scale, so measuring runs again only when one of those changes.
 */
package recharge

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as AppFontFamily
import app.theme.ParkColors

class RechargeAmountLambda(
    private val density: Density,
    private val colors: ParkColors,
    private val text: AnnotatedString,
    private val measurer: TextMeasurer,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val widthPx = with(density) {
            (maxWidth.toPx())
        }
        // toInt truncates, so 312.7px becomes 312 and the measuring constraint is never wider than
        // the box.
        val maxWidthPx = widthPx.toInt()
        // Used as a remember key because sp sizes scale with the user's font scale, and a new
        // scale changes every measured width.
        val fontScale = density.fontScale

        // Largest font size, from 14sp down in 0.5sp steps, at which the text
        // fits the available width on a single line; falls back to 10sp.
        val fontSize = remember(maxWidthPx, text, fontScale) {
            // Each candidate is measured with wrapping off and one line, so didOverflowWidth is
            // true when the unbroken text is wider than maxWidthPx. For example, if 14sp measures
            // 330px against a 312px box, 13.5sp is tried next.
            listOf(
                14.0.sp,
                13.5.sp,
                13.0.sp,
                12.5.sp,
                12.0.sp,
                11.5.sp,
                11.0.sp,
                10.5.sp,
                10.0.sp
            ).firstOrNull { candidate ->
                !measurer.measure(
                    text = text,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = candidate,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    ),
                    softWrap = false,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = maxWidthPx)
                ).didOverflowWidth
            } ?: 10.sp
        }
        // With Clip and no wrapping, text still too wide at the 10sp fallback has its excess cut
        // off rather than ellipsized or moved to a second line.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = fontSize,
                fontFamily = AppFontFamily
            )
        )
    }
}
