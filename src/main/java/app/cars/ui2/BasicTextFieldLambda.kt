/*
 * Renders a single-line text field that takes the leftover width of a Row, with a 12.5sp
 * start-aligned style, a yellow cursor and a decoration built from the same text and hint. The
 * field holds no text of its own: it shows text and reports edits through onValueChange, so the
 * caller must pass the new value back in as text for typing to appear.
 */
package app.cars.ui2

import app.theme.Typography
import app.theme.ParkColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class BasicTextFieldLambda(
    private val focusRequester: FocusRequester,
    private val colors: ParkColors,
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val hint: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // weight is only callable inside RowScope, hence with(rowScope). Fill set to true makes
        // the field take all remaining row space, and focusRequester lets requestFocus target this
        // field.
        val fieldModifier = with(rowScope) { Modifier.weight(1f, true) }.focusRequester(focusRequester)
        val cursorBrush = SolidColor(colors.yellow)
        val style = TextStyle(
            color = colors.textPrimary,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            lineHeight = 17.sp)
        // The decoration receives innerTextField and must place it, or the editable text is not
        // drawn.
        val decoration = TextFieldDecorationLambda(colors, text, hint)
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            textStyle = style,
            singleLine = true,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField -> decoration(innerTextField) })
    }
}
