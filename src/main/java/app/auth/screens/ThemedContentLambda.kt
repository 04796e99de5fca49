/*
 * Provides a left-to-right layout direction around TextFieldLambda and forwards all fourteen
 * parameters to it by name, unchanged. Start and end positions inside the field and its decorator
 * therefore resolve to left and right even on a right-to-left screen. The caller still owns the
 * text value and the visibility flag.
 */
package app.auth.screens

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

@Composable
fun ThemedContentLambda(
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
    // The password field is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // TextFieldLambda forces only the direction of its text. Without this provider, the
        // border, label and toggle would follow the screen's direction.
        TextFieldLambda(
            isPasswordVisible = isPasswordVisible,
            colors = colors,
            cursorColor = cursorColor,
            value = value,
            onValueChange = onValueChange,
            interactionSource = interactionSource,
            borderColorState = borderColorState,
            modifier = modifier,
            label = label,
            textColor = textColor,
            alphaState = alphaState,
            paddingState = paddingState,
            toggleInteractionSource = toggleInteractionSource,
            onToggleVisibility = onToggleVisibility
        )
    }
}
