/*
 * Builds a bordered single-line text field for phone numbers or passwords, with the surrounding
 * layout forced to left-to-right while the text itself can still align and run right-to-left. It
 * picks the visual transformation from the password flag and the shared visibility state, then
 * hands label, colours, alignments and that state to PhoneFieldDecoration as the decoration box.
 * Because passwordVisibleState.value is read during composition, changing that state recomposes
 * this content with the new masking.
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

/**
 * Holds every value the field needs, so each recomposition rebuilds the field from these fields
 * and the states they reference.
 */
internal class PhoneInputProvider(
    val keyboardType: KeyboardType,
    val isPassword: Boolean,
    val visualTransformation: VisualTransformation,
    val colors: ParkColors,
    val isLeftToRight: Boolean,
    val cursorColor: Color,
    val text: String,
    val onValueChange: Function1<String, Unit>,
    val interactionSource: MutableInteractionSource,
    val passwordVisibleState: MutableState<Boolean>,
    val textColorState: State<Color>,
    val alignment: Alignment,
    val modifier: Modifier,
    val label: String,
    val supportingText: String,
    val startAlignment: Alignment,
    val endAlignment: Alignment,
    val labelColorState: State<Color>,
    val borderColorState: State<Color>,
    val iconColorState: State<Color>,
    val toggleInteractionSource: MutableInteractionSource
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    @Composable
        override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Forcing Ltr here fixes the start and end of the layout; the text direction is set
        // separately in the style below.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            val keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType)
            // Password fields ignore the passed-in transformation: when visible they show plain
            // text, otherwise each character is masked. Non-password fields use the given
            // transformation unchanged.
            val visualTransformation2: VisualTransformation = if (isPassword) {
                if (passwordVisibleState.value) VisualTransformation.None else PasswordVisualTransformation()
            } else {
                visualTransformation
            }
            // isLeftToRight drives both alignment and direction together, so true gives
            // left-aligned Ltr text and false gives right-aligned Rtl text.
            val textStyle: TextStyle = TextStyle(
                color = colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Typography.fontFamily,
                textAlign = if (isLeftToRight) TextAlign.Left else TextAlign.Right,
                textDirection = if (isLeftToRight) TextDirection.Ltr else TextDirection.Rtl
            )
            // Border and background share the same 8 dp rounded shape, so the fill does not spill
            // past the rounded corners. The border colour comes from textColorState.
            val modifier2: Modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                textColorState.value,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(colors.card, shape = RoundedCornerShape(8.dp))

            // singleLine keeps input on one line, and the cursor uses the given colour as a solid
            // brush.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = modifier2,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                singleLine = true,
                visualTransformation = visualTransformation2,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(cursorColor),
                decorationBox = PhoneFieldDecoration(
                    alignment,
                    modifier,
                    colors,
                    label,
                    text,
                    supportingText,
                    startAlignment,
                    isPassword,
                    endAlignment,
                    labelColorState,
                    borderColorState,
                    iconColorState,
                    toggleInteractionSource,
                    passwordVisibleState
                )
            )
        }
    }
}
