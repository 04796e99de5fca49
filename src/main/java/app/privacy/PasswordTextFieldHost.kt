/*
 * Wraps the password field in a layout-direction override, then composes PasswordTextFieldContent
 * with every captured value passed through unchanged. It holds no state of its own; the content
 * lambda is remembered under a fixed key, so recompositions update it rather than replace it.
 */
package app.privacy

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda
import app.theme.ParkColors

/**
 * Fields mirror PasswordTextFieldContent's constructor one for one; a new parameter must be added
 * to both classes and to the call below.
 */
class PasswordTextFieldHost(
    val passwordVisible: Boolean,
    val colors: ParkColors,
    val cursorColor: Color,
    val value: String,
    val onValueChange: (String) -> Unit,
    val interactionSource: MutableInteractionSource,
    val borderColorState: State<Color>,
    val placeholder: String,
    val labelColorState: State<Color>,
    val labelFontSizeState: State<Float>,
    val labelPaddingState: State<Dp>,
    val iconInteractionSource: MutableInteractionSource,
    val onToggleVisibility: () -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // With flags under mask 11 equal to 2 and a skipping composer, nothing is re-emitted.
        if (flags and 11 == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        // The field is always laid out left to right
        val layoutDirection: ProvidedValue<LayoutDirection> = LocalLayoutDirection.provides(LayoutDirection.Ltr)
        // These locals are listed in a different order from the constructor call below, which
        // matches arguments by position, so check that order when editing.
        val iconSource: MutableInteractionSource = iconInteractionSource
        val toggle: () -> Unit = onToggleVisibility
        val visible: Boolean = passwordVisible
        val palette: ParkColors = colors
        val cursor: Color = cursorColor
        val text: String = value
        val onChange: (String) -> Unit = onValueChange
        val source: MutableInteractionSource = interactionSource
        val borderColor: State<Color> = borderColorState
        val labelText: String = placeholder
        val labelColor: State<Color> = labelColorState
        val labelFontSize: State<Float> = labelFontSizeState
        val labelPadding: State<Dp> = labelPaddingState
        // Everything inside the provider, including label and icon placement, sees the Ltr
        // direction, so start and end alignments in the inner content resolve to left and right.
        CompositionLocalKt.CompositionLocalProvider(layoutDirection,
            ComposableLambdaKt.rememberComposableLambda(-36384392, true,
                PasswordTextFieldContent(visible, palette, cursor, text, onChange, source, borderColor, labelText, labelColor, labelFontSize, labelPadding, iconSource, toggle), composer, 54), composer, 56)
    }
}
