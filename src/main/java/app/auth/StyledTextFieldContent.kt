/*
 * Builds the content of a single-line, full-width BasicTextField that passes on the caller's
 * value, handler, style, keyboard settings and transformation, and leaves the placeholder and
 * trailing layout to TextFieldDecorationContent.
 */
package app.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The value is captured when the lambda is built, so new text needs a new lambda from this
 * function; trailing sets both the end padding and the decoration's trailing slot.
 */
fun StyledTextFieldContent(
    trailing: (@Composable () -> Unit)?,
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    placeholder: String,
): @Composable () -> Unit = {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(
            start = 12.dp,
            end = if (trailing != null) {
                // With trailing content, the end inset shrinks to 4.dp, and the decoration adds an
                // 8.dp spacer before that content.
                4.dp
            } else {
                // Without trailing content, both sides get 12.dp.
                12.dp
            },
        ),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        decorationBox = TextFieldDecorationContent(trailing, value, placeholder),
    )
}
