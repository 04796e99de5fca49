/*
 * Builds the editable text field: 16 sp black text, fixed padding and an accent-colored cursor,
 * with the placeholder and trailing content drawn by PlaceholderDecorator. The same value goes to
 * the decorator, so the placeholder hides as soon as text is entered.
 */
package violation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.BrandColors
import app.theme.Typography
import androidx.compose.ui.graphics.Color

@Composable
private fun ViolationBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isEnabled: Boolean,
    isReadOnly: Boolean,
    keyboardOptions: KeyboardOptions,
    isNumeric: Boolean,
    visualTransformation: VisualTransformation,
    trailingContent: (@Composable () -> Unit)?,
    placeholder: String
) {
    // TextAlign.Start follows the layout direction, so right-to-left text starts at the right
    // edge.
    val customTextStyle = TextStyle(
        color = Color.Black,
        fontSize = 16.sp,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Start
    )

    // isNumeric drives two things: singleLine here, and the vertical alignment in the decorator.
    // Numeric fields therefore stay on one line and are centered, while other fields wrap and are
    // top-aligned.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        enabled = isEnabled,
        readOnly = isReadOnly,
        textStyle = customTextStyle,
        keyboardOptions = keyboardOptions,
        singleLine = isNumeric,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(BrandColors.accentColor),
        decorationBox = innerTextField@{ innerTextField ->
            PlaceholderDecorator(
                isNumeric = isNumeric,
                trailingContent = trailingContent,
                value = value,
                placeholder = placeholder,
                innerTextField = innerTextField,
            )
        }
    )
}
