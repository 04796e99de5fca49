/*
 * Handles a login submit. It first runs the optional dismiss callback, then branches on the
 * selected input type. For mobile login it settles on one supported method and launches the
 * matching request in the view model scope. For other input types it launches a session task with
 * a username and password.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.ui.components.SubmitCallback
import app.util.StringUtils
import app.viewmodel.AuthViewModel
import app.viewmodel.LocaleUpdater
import app.viewmodel.SessionSyncTask
import ir.ralbeto.app.ui.features.auth.login.isSupportedMethod

class PhoneSubmitAction(
    val onDismiss: SubmitCallback?,
    val allowedMethods: Set<String>,
    val selectedMethod: String,
    val viewModel: AuthViewModel,
    val useSavedUsername: Boolean,
    val savedUsername: String,
    val loginMethodState: MutableState<LoginInputType>,
    val mobileState: State<String>,
    val rememberMeState: MutableState<Boolean>,
    val usernameState: State<String>,
    val passwordState: State<String>
) : () -> Unit {

    override fun `invoke`() {
        // The dismiss callback runs before any request is launched, and only if it is non-null.
        onDismiss?.run()
        when (loginMethodState.value) {
            LoginInputType.MOBILE -> {
                var chosenMethod = selectedMethod
                // Fall back to the first supported allowed method, or to SMS OTP
                if (!allowedMethods.contains(chosenMethod) || !isSupportedMethod(chosenMethod)) {
                    val firstSupported = allowedMethods.firstOrNull { isSupportedMethod(it) }
                    if (firstSupported != null) {
                        chosenMethod = firstSupported
                    } else if (!isSupportedMethod(chosenMethod)) {
                        chosenMethod = "otpsms"
                    }
                }
                val phoneNumber = mobileState.value
                // "otpsms" and any other method not matched here take the else path with kind 4.
                when (chosenMethod) {
                    "otpcall" -> CoroutineLauncher.launch(viewModel.viewModelScope, null, null, LocaleUpdater(viewModel, phoneNumber, null, 5), 3)
                    "missedcall" -> CoroutineLauncher.launch(viewModel.viewModelScope, null, null, LocaleUpdater(viewModel, phoneNumber, null, 1), 3)
                    else -> CoroutineLauncher.launch(viewModel.viewModelScope, null, null, LocaleUpdater(viewModel, phoneNumber, null, 4), 3)
                }
            }

            else -> {
                // The saved username is used only when saving is enabled and remember-me is
                // unchecked; otherwise the typed username is trimmed.
                val finalUsername = if (useSavedUsername && !rememberMeState.value) {
                    savedUsername
                } else {
                    StringUtils.trim(usernameState.value).toString()
                }
                // The password is sent as typed, without trimming.
                val finalPassword = passwordState.value
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SessionSyncTask(viewModel, finalUsername, finalPassword, null, 1), 3)
            }
        }
    }
}
