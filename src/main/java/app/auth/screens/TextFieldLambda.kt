/*
 * Renders a single-line password field as a BasicTextField with a rounded border, card background,
 * left-to-right 15 sp text and masked characters unless isPasswordVisible is set. Decoration is
 * delegated to PasswordFieldDecorator, which receives the label, the visibility toggle, the
 * textColor, alphaState and paddingState holders unread, and the inner text field to place. The
 * caller owns all state: the text changes only through onValueChange and visibility only through
 * onToggleVisibility.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun TextFieldLambda(
    isPasswordVisible: Boolean,
    colors: ParkColors,
    cursorColor: Color,
    value: String,
    onValueChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    borderColorState: State<Color>,
    modifier: Modifier,
    label: String,
    textColor: State<Any>,
    alphaState: State<Any>,
    paddingState: State<Any>,
    toggleInteractionSource: MutableInteractionSource,
    onToggleVisibility: () -> Unit
) {
    // The Password keyboard type asks the input method for a password layout but does not restrict
    // which characters are accepted.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    // The password is masked unless the user chose to show it
    val visualTransformation =
        if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()

    // With the text direction forced to Ltr, Start aligns the text to the left even in a
    // right-to-left locale.
    val textStyle = TextStyle(
        color = colors.textPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Start,
        textDirection = TextDirection.Ltr
    )

    // borderColorState.value is read during composition, so the field recomposes when that state
    // changes; the modifier parameter is not applied here and is passed on to the decorator.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColorState.value, RoundedCornerShape(8.dp))
            .background(colors.card, RoundedCornerShape(8.dp)),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            PasswordFieldDecorator(
                modifier,
                colors,
                label,
                textColor,
                alphaState,
                paddingState,
                isPasswordVisible,
                toggleInteractionSource,
                onToggleVisibility,
                innerTextField
            )
        }
    )
}
