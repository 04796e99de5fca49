/*
 * Holds every argument of a text field call so Compose can invoke it again when its restart group
 * recomposes. invoke forwards the captured values as they are, adding only the composer and the
 * adjusted flag words. There are two changed words because the callee takes more parameters than
 * one Int of change bits can describe. defaultBits records which parameters the first call left at
 * their defaults.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.jvm.internal.Lambda

// Restarts a text field call; kind 0 is outlined, any other kind filled.
class TextFieldLambda(
    val value: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: TextStyle,
    val label: (@Composable () -> Unit)?,
    val placeholder: (@Composable () -> Unit)?,
    val leadingIcon: (@Composable () -> Unit)?,
    val trailingIcon: (@Composable () -> Unit)?,
    val isError: Boolean,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val interactionSource: MutableInteractionSource,
    val shape: Shape,
    val colors: TextFieldColors,
    val changedBits: Int,
    val changedBitsTwo: Int,
    val defaultBits: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The changed argument from the runtime is not used. Only the first captured word gets bit 0
     * set, because that bit forces the whole call. The second word only passes through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Because defaultBits is passed back unchanged, parameters omitted in the first call
            // still take their library defaults on restart.
            0 -> OutlinedTextField(
                value,
                onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine,
                maxLines, minLines, interactionSource, shape, colors, composer,
                updateChangedFlags(changedBits or 1), updateChangedFlags(changedBitsTwo), defaultBits
            )

            else -> TextField(
                value,
                onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine,
                maxLines, minLines, interactionSource, shape, colors, composer,
                updateChangedFlags(changedBits or 1), updateChangedFlags(changedBitsTwo), defaultBits
            )
        }
    }
}
