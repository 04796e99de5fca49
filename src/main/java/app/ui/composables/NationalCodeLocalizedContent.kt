/*
 * Forces left-to-right layout direction around the national code text field, whatever direction
 * the surrounding screen uses. It forwards every constructor value unchanged to
 * NationalCodeTextFieldContent and invokes it inside a CompositionLocalProvider.
 */
package app.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

/** Lays the national code text field out left to right. */
class NationalCodeLocalizedContent(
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
        // The field object is rebuilt on every composition from the current values. Its argument
        // order must match NationalCodeTextFieldContent's constructor, because several parameters
        // share the State<Color> type and would still compile if swapped.
        val textField = NationalCodeTextFieldContent(
            colors,
            shape,
            value,
            onValueChange,
            visualTransformation,
            interactionSource,
            textStyleState,
            modifier,
            contentColorState,
            fontSizeState,
            spacingState,
        )
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            textField()
        }
    }
}
