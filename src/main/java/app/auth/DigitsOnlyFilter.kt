/*
 * A text-field change handler that drops non-digits and accepts the edit only if the result fits
 * maxLength.
 */
package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DigitsOnlyFilter(
    private val maxLength: Int,
    private val onChange: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>,
    private val kind: Int
) : (TextFieldValue) -> Unit {
    override fun invoke(p1: TextFieldValue): Unit {
        val newText = p1.text
        val filtered = newText.filterTo(StringBuilder()) { it.isDigit() }.toString()
        // With maxLength 4, "12a34" becomes "1234" and is kept. "12345" is rejected, leaving the
        // field and callback untouched.
        if (filtered.length <= maxLength) {
            textState.value = p1.copy(text = filtered)
            onChange(filtered)
        }
    }
}
