/*
 * Renders a horizontally scrolling row of colour suggestion chips, each a small swatch dot beside
 * its title, and passes a tapped chip's title to onSuggestionClick. A chip gets a highlighted
 * border when its title equals selectedColor. Otherwise its fill and border tint follow darkMode.
 * When canApplyInput is true, a custom-input card showing query is added after the chips, and
 * tapping it calls onClose rather than onSuggestionClick.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.cars.components.CarsCustomInputOptionCard
import app.cars.ui2.CarsAddColorOption
import app.theme.ParkColors

@Composable
fun CarsSuggestionListContent(
    options: List<CarsAddColorOption>,
    canApplyInput: Boolean,
    query: String,
    selectedColor: String,
    onClose: () -> Unit,
    palette: ParkColors,
    darkMode: Boolean,
    onSuggestionClick: (String) -> Unit,
) {
    // The same gap spaces the chips apart and also separates the swatch from the text inside each
    // chip.
    val rowGap = 7.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 9.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(rowGap)
    ) {

        options.forEach { option ->
            val value = option.title
            val swatch = option.color
            // Selection is an exact, case-sensitive string match, so "red" does not select a chip
            // titled "Red", and two chips with the same title would both be highlighted.
            val selected = value == selectedColor

            // Selection is checked before the theme, so a selected chip in dark mode still gets
            // the yellow border at 72% alpha.
            val borderColor = when {
                selected -> palette.yellow.copy(alpha = 0.72f)
                darkMode -> Color.White.copy(alpha = 0.10f)
                else -> Color.Black.copy(alpha = 0.09f)
            }

            val chipColor = if (darkMode) {
                Color.White.copy(alpha = 0.045f)
            } else {
                Color.Black.copy(alpha = 0.035f)
            }

            // Passing indication = null turns off the press ripple, so the border change after the
            // caller updates selectedColor is the only visible feedback.
            Row(
                modifier = Modifier
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(chipColor)
                    .border(1.dp, borderColor, CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onSuggestionClick(value) }
                    .padding(horizontal = 11.dp),
                horizontalArrangement = Arrangement.spacedBy(rowGap),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Very light swatches get a faint outline so they stay visible.
                val swatchBorder = if (swatch.luminance() > 0.82f) {
                    // For example, pure white has luminance 1.0, which is above 0.82 and gets the
                    // outline, while a mid grey near 0.2 keeps a transparent border.
                    Color.Black.copy(alpha = 0.16f)
                } else {
                    Color.Transparent
                }

                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(swatch)
                        .border(1.dp, swatchBorder, CircleShape)
                )

                Text(
                    text = value,
                    maxLines = 1,
                    style = TextStyle(
                        color = palette.textPrimary,
                        fontSize = 10.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 13.sp
                    )
                )
            }
        }

        if (canApplyInput) {
            // The card is enabled only when selectedColor is non-blank and matches no chip title.
            // An empty selectedColor disables it, and so does "Red" when a "Red" chip exists. The
            // card displays query, not selectedColor.
            CarsCustomInputOptionCard(
                value = query,
                enabled = selectedColor.isNotBlank() && options.none { it.title == selectedColor },
                onClick = onClose
            )
        }
    }
}
