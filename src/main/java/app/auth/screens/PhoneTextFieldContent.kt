/*
 * Builds a single-line text field with a rounded border and an InputFieldContent decoration, which
 * places the label and inner text. Value and onValueChange pass straight through, so the caller
 * owns the text state. The text is displayed as typed.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

internal class PhoneTextFieldContent(
    private val colors: ParkColors,
    private val cursorColor: Color,
    val value: String,
    val onValueChange: (String) -> Unit,
    private val interactionSource: MutableInteractionSource,
    val borderColor: State<Color>,
    val label: String,
    val labelColor: State<Color>,
    val labelSpacing: State<Float>,
    val labelOffset: State<Dp>
) {
    @Composable
    operator fun invoke() {
        // Plain text keyboard type; no IME action or capitalization is set.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
        // TextDirection.Ltr makes TextAlign.Start resolve to the left, so typed characters run and
        // align left-to-right even outside LtrFieldContent.
        val textStyle = TextStyle(
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = u4.b0_2.S,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Ltr
        )
        // Border and background share the 8dp rounded shape, so the fill stays inside the border's
        // corners. A new InputFieldContent is created whenever the decoration box composes.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxSize()
                .border(1.dp, borderColor.value, RoundedCornerShape(8.dp))
                .background(colors.background, RoundedCornerShape(8.dp)),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerField ->
                InputFieldContent(colors, label, labelColor, labelSpacing, labelOffset)(innerField)
            }
        )
    }
}
