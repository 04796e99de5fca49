/*
 * Builds the bordered password text field: it chooses plain or masked display from the visibility
 * flag, assembles a 15 sp medium-weight style in the palette text colour and a solid cursor brush,
 * and hands everything to BasicTextField. The decoration is a remembered PasswordInnerFieldContent
 * that receives the label states, visibility flag, icon source and toggle, and wraps the inner
 * text field that BasicTextField supplies.
 */
package app.privacy

import androidx.compose.foundation.FoundationModifiers
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeModifiers
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import styles.Borders
import app.core2.TextUnits
import app.theme.Typography as Fonts
import app.theme.ParkColors

/**
 * Created by PasswordTextFieldHost with the same values; interactionSource belongs to the text
 * field and iconInteractionSource to the visibility icon.
 */
class PasswordTextFieldContent(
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
        // When the flags under mask 11 read exactly 2 and the composer is skipping, the body is
        // skipped and the previous output kept.
        if (flags and 11 == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        val keyboardOptions: KeyboardOptions = KeyboardOptions(null, 7, 0, null, 123)
        val visualTransformation: VisualTransformation
        // While hidden, a new PasswordVisualTransformation is created on each run;
        // VisualTransformation.None shows the raw text when visible.
        if (passwordVisible) {
            visualTransformation = VisualTransformation.None
        } else {
            visualTransformation = PasswordVisualTransformation()
        }
        val fontFamily: FontFamily = Fonts.fontFamily
        val fontSize: TextUnit = TextUnits.sp(15)
        val palette: ParkColors = colors; val textColor: Color = palette.text
        val fontWeight: FontWeight = FontWeight.Medium
        val textStyle: TextStyle = TextStyle(textColor, fontSize, fontWeight, fontFamily, 0L, 5, 1, 0L, null, 16678872)
        val cursor: Color = cursorColor
        val cursorBrush: Brush = SolidColor(cursor)
        val modifier: Modifier.Companion = Modifier; val fillMaxSize: FillElement = SizeModifiers.fillMaxSizeElement
        // Border colour is read from state during composition, so a change to it recomposes this
        // lambda.
        val borderColor: Color = borderColorState.value
        val cornerRadius: Float = 8f
        // Border and background share an 8 dp rounded shape: a 1-wide border in the state colour
        // around the palette surface.
        val fieldModifier: Modifier = FoundationModifiers.background(
            Borders.border(fillMaxSize, 1f, borderColor, RoundedCornerShape(cornerRadius.dp)), palette.surface, RoundedCornerShape(cornerRadius.dp))
        val iconSource: MutableInteractionSource = iconInteractionSource
        val toggle: () -> Unit = onToggleVisibility
        val labelText: String = placeholder
        val labelColor: State<Color> = labelColorState
        val labelFontSize: State<Float> = labelFontSizeState
        val labelPadding: State<Dp> = labelPaddingState
        val visible: Boolean = passwordVisible
        // rememberComposableLambda keeps one lambda under this key and updates its captured
        // content, so BasicTextField gets a stable decoration across recompositions.
        val innerContent: ComposableLambda = ComposableLambdaKt.rememberComposableLambda(194510466, true,
            PasswordInnerFieldContent(palette, labelText, labelColor, labelFontSize, labelPadding, visible, iconSource, toggle), composer, 54)
        // innerContent is passed as the decoration box, and visualTransformation changes only what
        // is displayed, so value and onValueChange still carry the raw text.
        BasicTextFieldKt.BasicTextField(value, onValueChange, fieldModifier, false, false, textStyle, keyboardOptions, null, true, 0, 0, visualTransformation, null,
            interactionSource, cursorBrush, innerContent, composer, 102236160, 199680, 5784)
    }
}
