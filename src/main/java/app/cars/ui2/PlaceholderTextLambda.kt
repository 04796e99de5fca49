/*
 * Decorates a text field: inside a centered Box, it shows a hint in the given color at 18sp while
 * the entered text is empty, then places the inner field.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PlaceholderTextLambda(
    @JvmField val textColor: Long,
    @JvmField val text: String,
    @JvmField val hint: String,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.Center) {
            // The hint is only drawn while the field is empty.
            if (text.isEmpty()) {
                // The Long carries the color's packed bits and is reinterpreted as ULong for the
                // Color constructor.
                Text(
                    text = hint,
                    color = Color(textColor.toULong()),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Typography.fontFamily,
                )
            }
            // Composed after the hint, so the field sits above it in the Box.
            innerTextField()
        }
    }
}
