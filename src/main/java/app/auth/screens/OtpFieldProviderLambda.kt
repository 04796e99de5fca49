/*
 * Wraps the code entry in a left-to-right layout direction and passes every parameter unchanged to
 * OtpTextFieldLambda, so the digit boxes keep their order on a right-to-left screen.
 */
package app.auth.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import app.theme.ParkColors
import otp.OtpStatus

@Composable
fun OtpFieldProviderLambda(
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
    // The code boxes are always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Only this inner field sees the Ltr direction, and composables outside the provider keep
        // the screen's own direction.
        OtpTextFieldLambda(
            boxSize = boxSize,
            text = text,
            onValueChange = onValueChange,
            shakeOffset = shakeOffset,
            spacing = spacing,
            state = state,
            colors = colors,
            activeColor = activeColor,
            digitLocale = digitLocale,
            fontSize = fontSize,
            cursorHeight = cursorHeight
        )
    }
}
