/*
 * Captures every argument of one BasicTextField call so that the same call can be replayed when
 * its composition scope restarts. The value, the callbacks and the decoration box are stored
 * untyped and are only cast back inside invoke, where _kind chooses between the String and
 * TextFieldValue overloads. invoke ignores the changed value it receives and passes the stored
 * flag words and default mask instead.
 */
package app.ui.effects

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.jvm.internal.Lambda

// Restart lambda for BasicTextField: kind 0 re-invokes the String overload,
// any other kind the TextFieldValue overload.
class BasicTextFieldContent(
    val _value: Any,
    val _onValueChange: Function1<*, *>,
    val _modifier: Modifier,
    val _enabled: Boolean,
    val _readOnly: Boolean,
    val _textStyle: TextStyle,
    val _keyboardOptions: KeyboardOptions,
    val _keyboardActions: KeyboardActions,
    val _singleLine: Boolean,
    val _maxLines: Int,
    val _visualTransformation: VisualTransformation,
    val _onTextLayout: Function1<*, *>,
    val _interactionSource: MutableInteractionSource?,
    val _cursorBrush: Brush,
    val _decorationBox: Function3<*, *, *, *>,
    val _changed: Int,
    val _changed1: Int,
    val _default: Int,
    val _kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 of the first flag word makes the restarted call run its body rather than
        // skip. Both flag words then go through updateChangedFlags before they are reused.
        val ic = updateChangedFlags(_changed or 1)
        // The second flag word covers the remaining parameters and is passed on without the forced
        // bit.
        val ic1 = updateChangedFlags(_changed1)
        // The casts depend on the caller. Kind 0 needs a String value with a String callback, and
        // any other kind needs a TextFieldValue with a TextFieldValue callback; otherwise invoke
        // throws ClassCastException.
        when (_kind) {
            // Both branches pass the same arguments in the same order; only the cast types of the
            // value and the callback differ.
            0 -> BasicTextFieldKt.BasicTextField(
                _value as String,
                _onValueChange as (String) -> Unit,
                _modifier,
                _enabled,
                _readOnly,
                _textStyle,
                _keyboardOptions,
                _keyboardActions,
                _singleLine,
                _maxLines,
                _visualTransformation,
                _onTextLayout as (TextLayoutResult) -> Unit,
                _interactionSource,
                _cursorBrush,
                _decorationBox as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>,
                composer,
                ic,
                ic1,
                _default
            )
            else -> BasicTextFieldKt.BasicTextField(
                _value as TextFieldValue,
                _onValueChange as (TextFieldValue) -> Unit,
                _modifier,
                _enabled,
                _readOnly,
                _textStyle,
                _keyboardOptions,
                _keyboardActions,
                _singleLine,
                _maxLines,
                _visualTransformation,
                _onTextLayout as (TextLayoutResult) -> Unit,
                _interactionSource,
                _cursorBrush,
                _decorationBox as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>,
                composer,
                ic,
                ic1,
                _default
            )
        }
    }
}
