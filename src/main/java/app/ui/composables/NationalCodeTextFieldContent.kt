/*
 * Builds a single-line numeric BasicTextField with a border and a surface background in the given
 * shape, and uses NationalCodeFieldContent as its decoration box. The border color comes from
 * textStyleState and is read on each composition. The text uses textPrimary at 15 sp, left to
 * right. The caller's modifier and the label states go to the decoration, not to the field.
 */
package app.ui.composables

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/** The input text field of the national code field. */
class NationalCodeTextFieldContent(
    val colors: ParkColors,
    val shape: RoundedCornerShape,
    val value: String,
    val onValueChange: (String) -> Unit,
    val visualTransformation: VisualTransformation,
    val interactionSource: MutableInteractionSource,
    val textStyleState: State<Color>,
    val modifier: Modifier,
    val contentColorState: State<Color>,
    val fontSizeState: State<Float>,
    val spacingState: State<Dp>,
) {

    @Composable
    operator fun invoke() {
        // KeyboardType.Number is only a hint for the soft keyboard. It does not filter what
        // onValueChange receives.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        val textStyle = TextStyle(
            color         = colors.textPrimary,
            fontSize      = 15.sp,
            fontWeight    = FontWeight.Medium,
            fontFamily    = Typography.fontFamily,
            textAlign     = TextAlign.Start,
            textDirection = TextDirection.Ltr,
        )
        val cursorBrush = SolidColor(colors.textPrimary)
        val fieldModifier = Modifier
            .fillMaxSize()
            .border(1.dp, textStyleState.value, shape)
            .background(colors.surface, shape)
        // contentColorState, fontSizeState and spacingState become the label's color, font size
        // and vertical offset, in that order.
        val decoration = NationalCodeFieldContent(
            modifier,
            colors,
            contentColorState,
            fontSizeState,
            spacingState,
        )
        // decorationBox hands BasicTextField's inner field to the decoration, which must call it
        // once for the editable text to appear.
        BasicTextField(
            value                = value,
            onValueChange        = onValueChange,
            modifier             = fieldModifier,
            textStyle            = textStyle,
            keyboardOptions      = keyboardOptions,
            singleLine           = true,
            visualTransformation = visualTransformation,
            interactionSource    = interactionSource,
            cursorBrush          = cursorBrush,
            decorationBox        = { innerTextField -> decoration(innerTextField) },
        )
    }
}
