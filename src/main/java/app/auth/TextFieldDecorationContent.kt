/*
 * Lays out a text field's decoration as a vertically centred row: a weighted box with the
 * placeholder and the inner field, then optional trailing content after a gap.
 */
package app.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as defaultFontFamily

/** Text field decoration: placeholder while the value is empty, optional trailing content. */
fun TextFieldDecorationContent(
    trailing: (@Composable () -> Unit)?,
    value: String,
    placeholder: String,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the text area all the width that the trailing content does not take.
        Box(modifier = Modifier.weight(1f)) {
            // The placeholder is drawn first in the same box, so the inner field stacks over it,
            // and it goes away once a character is typed.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = TextStyle(
                        color = Color.LightGray,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = defaultFontFamily,
                    ),
                )
            }
            // The inner field must be called exactly once here for the editable text to appear.
            innerTextField()
        }
        // A null trailing adds neither the spacer nor any content.
        trailing?.let { content ->
            Spacer(modifier = Modifier.width(8.dp))
            content()
        }
    }
}
