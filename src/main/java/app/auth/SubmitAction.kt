/*
 * Validates form input and, when it passes, hides the keyboard, clears focus and calls AppStore.
 */
package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

// Kind 0 requests an OTP for a mobile number, any other kind logs in with username and password
class SubmitAction(
    val keyboardController: SoftwareKeyboardController?,
    val focusManager: FocusManager,
    val viewModel: AppStore,
    val firstField: MutableState<String>,
    val secondField: MutableState<*>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Needs 11 or more characters; isNotBlank still rejects eleven spaces.
                if (firstField.value.isNotBlank() && firstField.value.length >= 11) {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    viewModel.sendOtp(firstField.value)
                } else {
                    // For kind 0, secondField must hold a Boolean, which is set to true when the
                    // check fails.
                    @Suppress("UNCHECKED_CAST")
                    (secondField as MutableState<Boolean>).value = true
                }
            }
            else -> {
                // Here secondField must hold a String, or the cast throws. Nothing happens if
                // either field is blank.
                if (firstField.value.isNotBlank() && (secondField.value as String).isNotBlank()) {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    viewModel.login(firstField.value, secondField.value as String)
                }
            }
        }
    }
}
