/*
 * Stores the arguments of one call to one of three composables in seventeen shared fields so that
 * the call can be repeated on restart. Each constructor fixes _kind and writes its arguments into
 * fields chosen by slot rather than by name. invoke reads the same slots back and casts each one
 * to the type that kind expects. Constructor and invoke must therefore agree on the slot map:
 * moving an argument in one without the other gives a ClassCastException or passes a value to the
 * wrong parameter.
 */
package app.ui.effects

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ChipKt
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.features.profile.account.AccountDetailsScreenKt
import kotlin.jvm.internal.Lambda

// Restart lambda for three composables: kind 0 re-invokes BasicTextField, kind 1 InputChip
// and kind 2 the account details screen. The fields are named after the text-field
// arguments; the other two kinds store their own arguments in the same fields.
class ContentWrapper : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val _kind: Int
    /**
     * _state holds the TextFieldState in kind 0, the onClick callback in kind 1 and the
     * UserResponse in kind 2.
     */
    val _state: Any?
    val _modifier: Modifier
    /**
     * _enabled holds enabled in kinds 0 and 2 but the chip's selected flag in kind 1.
     */
    val _enabled: Boolean
    /**
     * _readOnly holds readOnly in kinds 0 and 2 and the chip's enabled flag in kind 1.
     */
    val _readOnly: Boolean
    /**
     * The slots from here to _scrollState hold a text-field argument, a chip argument or a screen
     * argument, depending on the kind. For example, _inputTransformation carries the leading icon
     * in kind 1 and the text String in kind 2.
     */
    val _inputTransformation: Any?
    val _textStyle: Any?
    val _keyboardOptions: Any?
    val _lineLimits: Any?
    val _onTextLayout: Function<*>?
    val _interactionSource: Any?
    val _cursorBrush: Any?
    val _decorator: Any?
    val _scrollState: Any?
    val _changed: Int
    val _changed1: Int
    val _default: Int

    /**
     * There is no primary constructor and no initializers, so each constructor has to assign all
     * seventeen vals, even the slots its kind never reads.
     */
    constructor(
        state: TextFieldState,
        modifier: Modifier,
        enabled: Boolean,
        readOnly: Boolean,
        inputTransformation: InputTransformation?,
        textStyle: TextStyle,
        keyboardOptions: KeyboardOptions,
        lineLimits: TextFieldLineLimits,
        onTextLayout: Function2<Density, () -> TextLayoutResult?, Unit>?,
        interactionSource: MutableInteractionSource?,
        cursorBrush: Brush,
        decorator: TextFieldDecorator?,
        scrollState: ScrollState,
        changed: Int,
        changed1: Int,
        default: Int
    ) : super(2) {
        // Kind 0 keeps every argument in the field of the same name.
        _kind = 0
        _state = state
        _modifier = modifier
        _enabled = enabled
        _readOnly = readOnly
        _inputTransformation = inputTransformation
        _textStyle = textStyle
        _keyboardOptions = keyboardOptions
        _lineLimits = lineLimits
        _onTextLayout = onTextLayout
        _interactionSource = interactionSource
        _cursorBrush = cursorBrush
        _decorator = decorator
        _scrollState = scrollState
        _changed = changed
        _changed1 = changed1
        _default = default
    }

    /**
     * Builds kind 2. The parameter order here follows the order of the AccountDetailsContent call
     * in invoke, not the field order.
     */
    constructor(
        response: UserResponse,
        text: String,
        source: kf.b_2,
        onTextChange: Function1<*, *>,
        enabled: Boolean,
        readOnly: Boolean,
        modifier: Modifier,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        onSecondChange: Function1<*, *>,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        changed: Int,
        changed1: Int,
        default: Int
    ) : super(2) {
        _kind = 2
        _state = response
        _inputTransformation = text
        _textStyle = source
        _keyboardOptions = onTextChange
        _enabled = enabled
        _readOnly = readOnly
        _modifier = modifier
        _lineLimits = firstAction
        _onTextLayout = secondAction
        _interactionSource = onSecondChange
        _cursorBrush = thirdAction
        _decorator = fourthAction
        _scrollState = fifthAction
        _changed = changed
        _changed1 = changed1
        _default = default
    }

    /**
     * Builds kind 1 with InputChip's parameters in call order. The Boolean selected and enabled
     * reuse the text field's two Boolean slots.
     */
    constructor(
        selected: Boolean,
        onClick: () -> Unit,
        label: Function2<Composer, Int, Unit>,
        modifier: Modifier,
        enabled: Boolean,
        leadingIcon: Function2<Composer, Int, Unit>?,
        avatar: Function2<Composer, Int, Unit>?,
        trailingIcon: Function2<Composer, Int, Unit>?,
        shape: Shape,
        colors: SelectableChipColors,
        elevation: SelectableChipElevation?,
        border: BorderStroke?,
        interactionSource: MutableInteractionSource?,
        changed: Int,
        changed1: Int,
        default: Int
    ) : super(2) {
        _kind = 1
        _enabled = selected
        _state = onClick
        _onTextLayout = label
        _modifier = modifier
        _readOnly = enabled
        _inputTransformation = leadingIcon
        _textStyle = avatar
        _keyboardOptions = trailingIcon
        _lineLimits = shape
        _cursorBrush = colors
        _decorator = elevation
        _scrollState = border
        _interactionSource = interactionSource
        _changed = changed
        _changed1 = changed1
        _default = default
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word gets bit 0 set, which makes the restarted composable run
        // instead of skip. The changed argument passed to invoke is not used.
        val ic = updateChangedFlags(_changed or 1)
        val ic2 = updateChangedFlags(_changed1)
        // Any _kind other than 0 or 1 falls through to AccountDetailsContent, though only the kind
        // 2 constructor produces such a value.
        when (_kind) {
            // Two arguments of this overload are always passed as null because no field stores
            // them.
            0 -> BasicTextFieldKt.BasicTextField(
                _state as TextFieldState,
                _modifier,
                _enabled,
                _readOnly,
                _inputTransformation as InputTransformation?,
                _textStyle as TextStyle,
                _keyboardOptions as KeyboardOptions,
                null,
                _lineLimits as TextFieldLineLimits,
                _onTextLayout as Function2<Density, () -> TextLayoutResult?, Unit>?,
                _interactionSource as MutableInteractionSource?,
                _cursorBrush as Brush,
                null,
                _decorator as TextFieldDecorator?,
                _scrollState as ScrollState,
                composer,
                ic,
                ic2,
                _default
            )
            // Argument order differs from field order here: _onTextLayout comes third and
            // _interactionSource last, matching where the kind 1 constructor stored label and
            // interactionSource.
            1 -> ChipKt.InputChip(
                _enabled,
                _state as () -> Unit,
                _onTextLayout as Function2<Composer, Int, Unit>,
                _modifier,
                _readOnly,
                _inputTransformation as Function2<Composer, Int, Unit>?,
                _textStyle as Function2<Composer, Int, Unit>?,
                _keyboardOptions as Function2<Composer, Int, Unit>?,
                _lineLimits as Shape,
                _cursorBrush as SelectableChipColors,
                _decorator as SelectableChipElevation?,
                _scrollState as BorderStroke?,
                _interactionSource as MutableInteractionSource?,
                composer,
                ic,
                ic2,
                _default
            )
            else -> AccountDetailsScreenKt.AccountDetailsContent(
                _state as UserResponse,
                _inputTransformation as String,
                _textStyle as kf.b_2,
                _keyboardOptions as (Any?) -> Unit,
                _enabled,
                _readOnly,
                _modifier,
                _lineLimits as () -> Unit,
                _onTextLayout as () -> Unit,
                _interactionSource as (Any?) -> Unit,
                _cursorBrush as () -> Unit,
                _decorator as () -> Unit,
                _scrollState as () -> Unit,
                composer,
                ic,
                ic2,
                _default
            )
        }
    }
}
