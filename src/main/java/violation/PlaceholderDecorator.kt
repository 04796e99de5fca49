package violation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.Typography
import h3.b_2
import androidx.compose.ui.graphics.Color
import s1.n_2

/**
 * The placeholder shows only while value is empty. It sits in the same Box as innerTextField, so
 * the typed text takes its place.
 */
@Composable
private fun PlaceholderDecorator(
    isNumeric: Boolean,
    trailingContent: (@Composable () -> Unit)?,
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = n_2.a,
        verticalAlignment = if (isNumeric) b_2.l else b_2.k
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = b_2.b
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
            innerTextField()
        }
        // The trailing content comes after the weighted Box, so it keeps only its own width.
        trailingContent?.invoke()
    }
}
