/*
 * Draws the search field's inner area as a full-width Box aligned to the centre-start. A
 * placeholder Text sits under the editable text, and its colour and alignment come from the
 * constructor.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ParkColors as ParkingColors
import app.theme.Typography

// Decoration box for the search field: shows the placeholder while the query is blank.
class SearchFieldContent(
    private val textAlign: TextAlign,
    private val colors: ParkingColors,
    private val query: String,
    private val placeholder: String,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // A query made only of spaces counts as blank, so the placeholder stays visible while
            // only whitespace is typed.
            if (query.isBlank()) {
                Text(
                    text = placeholder,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.textSecondary,
                    fontSize = 14.sp,
                    fontFamily = Typography.fontFamily,
                    textAlign = textAlign,
                )
            }
            // This is called after the placeholder, so the editable text draws on top of it within
            // the Box.
            innerTextField()
        }
    }
}
