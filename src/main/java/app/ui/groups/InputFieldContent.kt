/*
 * Renders a rounded, single-line text field with a placeholder, IME action handling and
 * scroll-into-view on focus. The caller owns the focus requester, the bring-into-view requester,
 * the interaction source, the coroutine scope and the fieldSize state. onPlaced writes the field's
 * measured size into fieldSize, and the focus listener reads it back to request that rectangle be
 * brought into view. The text value and its changes pass straight through BasicTextField to the
 * caller, so the field holds no text state of its own.
 */
package app.ui.groups

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.Typography.fontFamily as AppFontFamily
import app.theme.ParkColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun InputFieldContent(
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    colors: ParkColors,
    focusRequester: FocusRequester,
    bringIntoViewRequester: BringIntoViewRequester,
    backgroundColor: Color,
    isFocused: Boolean,
    borderColor: Color,
    value: String,
    onValueChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    fieldSize: MutableState<IntSize>,
    scope: CoroutineScope,
    placeholder: String
) {
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = imeAction)
    // The Done and Next keyboard actions both call the same onImeAction, so whichever imeAction
    // the caller passes triggers it. Each lambda is remembered on onImeAction, so a new callback
    // replaces the old one.
    val onDone: KeyboardActionScope.() -> Unit = remember(onImeAction) { { onImeAction() } }
    val onNext: KeyboardActionScope.() -> Unit = remember(onImeAction) { { onImeAction() } }
    val keyboardActions = KeyboardActions(onDone = onDone, onNext = onNext)
    val textStyle = TextStyle(
        color = colors.textPrimary,
        fontSize = 13.sp,
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Start
    )
    // Stores the placed size in fieldSize on every placement, so a later focus event uses the
    // latest size. The lambda is remembered without keys, so it keeps the fieldSize instance it
    // first captured.
    val onFieldPlaced: (androidx.compose.ui.layout.LayoutCoordinates) -> Unit =
        remember { { coordinates -> fieldSize.value = coordinates.size } }

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onPlaced(onFieldPlaced)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // bringIntoView suspends, so it is launched in the caller's scope. The
                    // rectangle starts at the field's own origin and spans its stored size; for
                    // example, 320 by 52 px gives Rect(0, 0, 320, 52).
                    scope.launch {
                        bringIntoViewRequester.bringIntoView(fieldSize.value.toSize().toRect())
                    }
                }
            }
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .border(if (isFocused) 1.5.dp else 1.dp, borderColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 16.dp),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.yellow),
        decorationBox = { innerTextField ->
            Box {
                // The placeholder shows only while the value is empty, at half the alpha of the
                // primary text colour. It sits in the same Box as the inner text field, which is
                // drawn after it.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = TextStyle(
                            color = colors.textPrimary.copy(alpha = 0.5f),
                            fontSize = 13.sp,
                            fontFamily = AppFontFamily
                        )
                    )
                }
                innerTextField()
            }
        }
    )
}
