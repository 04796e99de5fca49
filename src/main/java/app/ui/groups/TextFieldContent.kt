/*
 * Renders the single-line search input: it shows text, reports each edit through onTextChange,
 * fills the row's leftover width by weight, and can be focused through the passed requester. The
 * keyboard offers a search action that calls onSearch. The decoration around the inner field comes
 * from another composable, which gets the same alignment, colors, text and hint.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/** Single-line search input that fills the remaining row width. */
@Composable
internal fun RowScope.TextFieldContent(
    textAlign: TextAlign,
    onSearch: () -> Unit,
    onTextChange: (String) -> Unit,
    colors: ParkColors,
    text: String,
    hint: String,
    focusRequester: FocusRequester,
) {
    // The keyboard-action wrapper is remembered with onSearch as its key, so a new lambda is built
    // only when that callback changes.
    val onSearchAction: KeyboardActionScope.() -> Unit = remember(onSearch) { { onSearch() } }
    // weight(1f) relies on the RowScope receiver. The cursor uses the same primary text color as
    // the input.
    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier.weight(1f).focusRequester(focusRequester),
        textStyle = TextStyle(
            color = colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily,
            textAlign = textAlign,
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = onSearchAction),
        singleLine = true,
        cursorBrush = SolidColor(colors.textPrimary),
        decorationBox = { innerTextField ->
            app.parking.ui.SearchFieldContent(textAlign, colors, text, hint)(innerTextField)
        },
    )
}
