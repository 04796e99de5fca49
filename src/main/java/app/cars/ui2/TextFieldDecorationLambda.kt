/*
 * Draws a one-line text field's decoration: the inner field sits start-aligned and vertically
 * centred, with a faded hint behind it.
 */
package app.cars.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/** Decoration of a one-line field: the hint shows under the field while the text is blank. */
class TextFieldDecorationLambda(private val colors: ParkColors, private val text: String, private val hint: String) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            // This reads the text captured at construction, so the hint follows the value this
            // instance was built with.
            if (text.isBlank()) {
                Text(
                    hint,
                    maxLines = 1,
                    style = TextStyle(color = colors.textSecondary.copy(alpha = 0.66f), fontSize = 12.5.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily),
                )
            }
            // Drawn after the hint so that the field lies above it in the Box.
            innerTextField()
        }
    }
}
