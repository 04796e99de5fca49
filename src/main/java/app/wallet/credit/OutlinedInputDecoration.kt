/*
 * Builds the outlined decoration around a single-line text field. The caller's innerTextField is
 * placed inside Material's DecorationBox, the label is shown as a grey placeholder, and a custom
 * container box is drawn behind it. Both enabled and isError are passed to the DecorationBox and
 * also to the container, so the two agree.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource

class OutlinedInputDecoration(
    private val text: String,
    private val enabled: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val label: String
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The interactionSource has to be the same one the inner field uses, because the
        // DecorationBox and TextFieldContainerContent both read focus from it. isError goes into
        // the container's focused parameter. Vertical padding is zero, so the field's height
        // decides the spacing.
        OutlinedTextFieldDefaults.DecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            placeholder = { SubtitleTextContent(label)() },
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
            container = { TextFieldContainerContent(enabled, isError, interactionSource)() })
    }
}
