/*
 * Lays out the inside of a text field as a row: the editable text on the left, with a gray
 * placeholder under it while the value is empty, and optional trailing content on the right.
 */
package violation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement

@Composable
internal fun PlaceholderDecorator(
    isNumeric: Boolean,
    trailingContent: (@Composable () -> Unit)?,
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = if (isNumeric) Alignment.CenterVertically else Alignment.Top
    ) {
        // weight(1f) gives the text area whatever width the trailing content leaves free.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = TextStyle(
                        color = Color.Gray,
                        fontSize = 14.sp,
                        fontFamily = Typography.fontFamily
                    )
                )
            }
            // The inner field is drawn after the placeholder in the same Box, so it sits on top of
            // it.
            innerTextField()
        }
        trailingContent?.invoke()
    }
}
