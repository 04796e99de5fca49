/*
 * Draws the decoration around a text field: a dimmed, bold, single-line hint appears behind the
 * field's own content while the current value is blank. invoke takes the inner text field
 * composable and always draws it, so the field stays in place whether or not the hint shows.
 */
package app.cars.ui

import app.theme.Typography
import app.theme.ParkColors
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

class GaragePlaceholderField(
    val textColors: ParkColors,
    val value: String,
    val text: String,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            // The placeholder is shown only while the field is blank.
            if (value.isBlank()) {
                // Using 66% of the primary text colour makes the hint dimmer than typed text.
                val textStyle =
                    TextStyle(
                        color = textColors.textPrimary.copy(alpha = 0.66f),
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                    )
                // A long hint is cut to one line and ends with an ellipsis.
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            }
            // Drawn after the hint inside the Box, so it stacks on top of it.
            innerTextField()
        }
    }
}
