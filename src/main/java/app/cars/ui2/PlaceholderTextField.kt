/*
 * Decoration box for a text field that lays a single-line placeholder under the inner field while
 * the text is blank. It receives the inner field composable and places it itself.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ParkColors

class PlaceholderTextField(
    val colors: ParkColors,
    val text: String,
    val placeholder: String,
) : @Composable (@Composable () -> Unit) -> Unit {

    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // Both children align to the start and centre, so the placeholder sits where typed text
        // begins.
        Box(
            modifier = Modifier.fillMaxWidth(1.0f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The placeholder is only shown while the field holds no visible text
            if (text.isBlank()) {
                // A long placeholder is cut to one line with an ellipsis and drawn at 68% of the
                // primary text colour.
                Text(
                    text = placeholder,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary.copy(alpha = 0.68f),
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                    ),
                )
            }
            // Called on every path and after the placeholder, so the editable field is drawn on
            // top and is present whether or not the placeholder shows.
            innerTextField()
        }
    }
}
