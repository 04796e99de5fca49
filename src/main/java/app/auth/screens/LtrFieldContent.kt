/*
 * Forces left-to-right layout for one PhoneTextFieldContent by overriding LocalLayoutDirection,
 * and passes its own constructor values straight through. Inside that scope Start means left and
 * End means right. InputFieldContent's label therefore lands on the right edge and the typed text
 * starts on the left, whatever the surrounding direction.
 */
package app.auth.screens

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

internal class LtrFieldContent(
    val colors: ParkColors,
    val cursorColor: Color,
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
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // A fresh PhoneTextFieldContent is built and invoked on each composition; the
            // arguments follow its constructor order by position.
            PhoneTextFieldContent(
                colors, cursorColor, value, onValueChange, interactionSource,
                borderColor, label, labelColor, labelSpacing, labelOffset
            )()
        }
    }
}
