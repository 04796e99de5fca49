/*
 * Turns a BasicTextField into the one-time-code input: the field holds the text and takes keyboard
 * input, and OtpBoxesLambda renders that text as boxes. Typed changes go out through
 * onValueChange, and the caller must pass the new value back as text before the boxes update. The
 * current shakeOffset value shifts the whole row sideways.
 */
package app.auth.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.ParkColors
import otp.OtpStatus

@Composable
fun OtpTextFieldLambda(
    boxSize: Dp,
    text: String,
    onValueChange: (String) -> Unit,
    shakeOffset: Animatable<Float, AnimationVector1D>,
    spacing: Dp,
    state: OtpStatus,
    colors: ParkColors,
    activeColor: Color,
    digitLocale: String,
    fontSize: TextUnit,
    cursorHeight: Dp
) {
    // The text is not filtered here, so any length or character reaches onValueChange; the
    // number-password keyboard only requests a digit layout, and the transparent cursor brush
    // hides the native caret so the blinking bar in the boxes takes its place.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(boxSize)
            .graphicsLayer { translationX = shakeOffset.value },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        cursorBrush = SolidColor(Color.Transparent),
        // Only the digit boxes are drawn; the inner text field itself stays hidden
        decorationBox = {
            OtpBoxesLambda(
                spacing = spacing,
                otp = text,
                state = state,
                colors = colors,
                activeColor = activeColor,
                boxSize = boxSize,
                digitLocale = digitLocale,
                fontSize = fontSize,
                cursorHeight = cursorHeight
            )
        }
    )
}
