/*
 * Runs on each change of the code field, reading passwordInput and writing submittedOtp. Changing
 * the code to a different five-character value allows a new verifyOtp call. The check counts
 * characters, not digits.
 */
package app.privacy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import viewmodel.PrivacyViewModel

class PasswordInputChangeHandler(
    val isLoading: Boolean,
    val isOtpLocked: Boolean,
    val keyboardController: SoftwareKeyboardController?,
    val viewModel: PrivacyViewModel,
    val passwordInput: MutableState<String>,
    val submittedOtp: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Submits a complete five-digit code once; the same code is not sent twice.
        if (passwordInput.value.length == 5 && !isLoading && !isOtpLocked) {
            if (submittedOtp.value != passwordInput.value) {
                // The code is recorded before verifyOtp runs, so a repeat call with the same value
                // is skipped.
                submittedOtp.value = passwordInput.value
                keyboardController?.hide()
                val value = passwordInput.value
                viewModel.verifyOtp(value)
            }
        }
    }
}
