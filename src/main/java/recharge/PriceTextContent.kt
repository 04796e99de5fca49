/*
 * Draws a centered one-line label at the largest listed font size that fits the enclosing box's
 * maxWidth, measuring the label with the given TextMeasurer at each candidate size.
 */
package recharge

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
import app.theme.Typography as AppFonts

@Composable
private fun BoxWithConstraintsScope.PriceTextContent(
    density: Density,
    label: String,
    color: Color,
    textFieldStyle: TextMeasurer,
) {
    val widthPx = with(density) { maxWidth.toPx().toInt() }
    val fontScale = density.fontScale
    // Largest font size whose single-line label fits the available width
    val fontSize = remember(widthPx, label, fontScale) {
        val sizes = listOf(16.sp, 15.5.sp, 15.sp, 14.5.sp, 14.sp, 13.5.sp, 13.sp, 12.5.sp, 12.sp, 11.5.sp, 11.sp)
        // Sizes are tried from 16 down in 0.5 steps; if 16 and 15.5 overflow but 15 fits, the
        // result is 15.sp. If none fits, 11.sp is used and Clip cuts off the rest.
        sizes.firstOrNull { size ->
            !textFieldStyle.measure(label, TextStyle(color = color, fontSize = size, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily, textAlign = TextAlign.Center), softWrap = false, maxLines = 1, constraints = Constraints(maxWidth = widthPx)).didOverflowWidth
        } ?: 11.sp
    }
    // Measuring and drawing use the same weight and family, so the chosen size matches the width
    // actually drawn.
    Text(label, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, overflow = TextOverflow.Clip, softWrap = false, maxLines = 1, style = TextStyle(color = color, fontSize = fontSize, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily))
}
