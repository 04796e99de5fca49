/*
 * Handles the change-password submit, acting only when the current, new and confirm checks all
 * hold. It then hides the keyboard and does nothing while changePasswordState is loading.
 * Otherwise it records an error when the OTP is not yet verified or the new password is blank, or
 * launches changePassword in the view model scope.
 */
package app.privacy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.ShowMessageEvent
import kotlinx.coroutines.launch
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.ui.lambdas.StatusType

class ChangePasswordSubmitAction(
    val hasCurrent: Boolean,
    val hasNew: Boolean,
    val confirmMatched: Boolean,
    val keyboardController: SoftwareKeyboardController?,
    val viewModel: AuthViewModel,
    val isSubmitting: MutableState<Boolean>,
    val password: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        isSubmitting.value = true
        if (hasCurrent && hasNew && confirmMatched) {
            isSubmitting.value = false
            keyboardController?.hide()
            val newPassword = password.value
            val changePasswordState = viewModel.changePasswordState
            // Ignored while a previous request is still running.
            if (changePasswordState.value !is LoadingState) {
                // An unverified OTP is reported twice with the same text: stored in
                // changePasswordState and emitted as an error message event.
                if (!viewModel.otpVerified.value) {
                    changePasswordState.value = ErrorState(
                        "\u0627\u0628\u062a\u062f\u0627 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f",
                    )
                    viewModel.emitEvent(
                        ShowMessageEvent(
                            "\u0627\u0628\u062a\u062f\u0627 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f",
                            StatusType.ERROR,
                        ),
                    )
                } else if (newPassword.isBlank()) {
                    // A blank new password is only stored as state, with no message event.
                    changePasswordState.value = ErrorState(
                        "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                    )
                } else {
                    // Launching in viewModelScope lets the request outlive the composition that
                    // triggered it.
                    viewModel.viewModelScope.launch {
                        viewModel.changePassword(newPassword)
                    }
                }
            }
        }
    }
}
