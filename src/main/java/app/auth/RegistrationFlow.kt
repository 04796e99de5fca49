/*
 * Performs one device registration through ApiErrorHandler.safeCall and publishes the outcome in
 * uiStateFlow's authState, which is set to NoArgCoroutine.INSTANCE before the call. Success, or an
 * error that reads as already activated, saves the id and sets AuthSuccess. Other errors set
 * AuthErrorState and call showError.
 */
package app.auth

import app.core2.ApiErrorHandler
import kotlinx.coroutines.flow.update
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult

// Registers the device and updates the auth state with the result
internal class RegistrationFlow(val viewModel: PendingDepositViewModel, val deviceIdText: String, val userId: Long) {
    suspend operator fun invoke() {
        val store = viewModel.sessionManager
        val state = viewModel
        viewModel.uiStateFlow.update { it.copy(authState = NoArgCoroutine.INSTANCE) }
        // Text that is not a valid Int, such as "12a", becomes 0 instead of throwing.
        val deviceIdInt = deviceIdText.toIntOrNull() ?: 0
        when (val result = ApiErrorHandler.safeCall(RegisterDeviceCall(viewModel, userId, deviceIdInt)::invoke)) {
            is ApiSuccess<*> -> {
                store.saveDeviceId(userId.toString())
                viewModel.uiStateFlow.update { it.copy(authState = AuthSuccess) }
            }
            is ErrorResult -> {
                val msg = result.message
                // Either a message starting with the fixed prefix or error code 2035 counts as
                // already activated.
                val isActivated = msg.startsWith("قبلا فعال شده") || (result.code == 2035)
                if (isActivated) {
                    store.saveDeviceId(userId.toString())
                    viewModel.uiStateFlow.update { it.copy(authState = AuthSuccess) }
                } else {
                    viewModel.uiStateFlow.update { it.copy(authState = AuthErrorState(msg)) }
                    // A null code counts as 0, so only codes of 500 or more, such as 503, pass
                    // true.
                    state.showError(msg, (result.code ?: 0) >= 500)
                }
            }
            else -> {}
        }
        return
    }
}
