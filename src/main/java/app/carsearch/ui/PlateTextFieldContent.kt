/*
 * Draws a single-line plate input field, start-aligned in a box with 12dp horizontal padding. The
 * caller owns the text: value is shown as given and each edit goes to onValueChange, so the field
 * changes only when the caller passes the new value back. Keyboard options and actions pass
 * straight through. An optional FocusRequester lets the caller move focus into the field.
 */
package app.carsearch.ui

import androidx.compose.ui.Alignment

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography

@Composable
fun PlateTextFieldContent(
    focusRequester: FocusRequester?,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    placeholder: String
) {
    Box(
        modifier = Modifier.padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The focusRequester modifier is attached only when a requester is given. Otherwise the
        // field just fills the width and cannot be focused through a requester.
        val modifier = if (focusRequester != null) {
            Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
        } else {
            Modifier.fillMaxWidth()
        }
        
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Typography.fontFamily
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // The placeholder shows only while value is empty, including again after the
                    // user deletes every character. It uses a smaller gray style than the 15sp
                    // black input text.
                    Text(
                        text = placeholder,
                        color = Color.Gray,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily
                    )
                }
                innerTextField()
            }
        )
    }
}
