/*
 * Renders centred single-line text at the largest font size, from 16sp down to 11sp in half-sp
 * steps, that fits the width a BoxWithConstraints scope offers. invoke turns the scope's max width
 * into pixels and measures the text at each candidate size with the TextMeasurer. It remembers the
 * first size that doesn't overflow, and Text draws with that size.
 */
package app.auth.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

private class AutoSizeText(
	private val density: Density,
	private val colors: ParkColors,
	private val text: AnnotatedString,
	private val textMeasurer: TextMeasurer
) {
	@Composable
	operator fun invoke(scope: BoxWithConstraintsScope) {
		// Available width in pixels
		val maxWidth: Dp = scope.maxWidth
		// Truncates toward zero, so a 200.7px width becomes 200 and the fit test is slightly
		// stricter than the real width.
		val maxWidthPx: Int = with(density) { maxWidth.toPx().toInt() }
		// Kept as a remember key because sp sizes turn into pixels through the font scale, so a
		// system text-size change must trigger a new measurement.
		val fontScale: Float = density.fontScale
		val textColor: Color = colors.textPrimary
		
		// Compute the final font size (re-computed when inputs change)
		val finalSize: TextUnit = remember(maxWidthPx, text, fontScale, textColor) {
			val candidateSizes = listOf(
				16.sp, 15.5.sp, 15.sp, 14.5.sp, 14.sp, 13.5.sp,
				13.sp, 12.5.sp, 12.sp, 11.5.sp, 11.sp
			)
			// Largest candidate size that fits on a single line
			candidateSizes.firstOrNull { sz ->
				val s: TextStyle = TextStyle(
					fontSize = sz,
					fontFamily = Typography.fontFamily,
					color = textColor,
					textAlign = TextAlign.Center
				)
				val r: TextLayoutResult = textMeasurer.measure(
					text = text,
					style = s,
					softWrap = false,
					maxLines = 1,
					constraints = Constraints(maxWidth = maxWidthPx)
				)
				// Example: at a 225px width, text 230px wide at 16sp and 221px at 15.5sp gives
				// 15.5sp. If every candidate overflows, 11sp is used anyway.
				!r.didOverflowWidth
			} ?: 11.sp
		}
		Text(
			text = text,
			maxLines = 1,
			softWrap = false,
			textAlign = TextAlign.Center,
			modifier = Modifier.fillMaxWidth(),
			style = TextStyle(
				fontSize = finalSize,
				fontFamily = Typography.fontFamily,
				color = textColor
			)
		)
	}
}
