/*
 * Collects the UiState flow of a login request and turns each state into AuthViewModel state.
 * Loading and success states are forwarded. An error becomes an ErrorState result, a route change
 * and a message event. emit picks the handler by mode. Only the mode 0 path logs failures
 * remotely, and apart from that the two paths differ only in their fallback error text.
 */
package app.viewmodel

import ir.ralbeto.app.data.remote.dto.VerifyResponseData
import kotlinx.coroutines.flow.FlowCollector
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.ui.lambdas.StatusType

// Mode 0 handles the username/password login, any other mode the verification code login
internal class UserPassLoginCollector(
    private val mode: Int,
    private val username: String,
    private val password: String,
    private val viewModel: AuthViewModel
) : FlowCollector<UiState<*>> {

    /**
     * Handles one state in mode 0. Failures end in a remote log line unless the error code is
     * 2040, which returns early.
     */
    suspend fun handleUserPassLogin(value: UiState<*>) {
        viewModel.apply {
            when (value) {
                is LoadingState -> {
                    // The incoming state's fields are dropped, and a fresh LoadingState with
                    // all-null fields is published.
                    setLoginResult(LoadingState(null, null, null))
                }

                is SuccessState -> {
                    // Success is handled the same in both modes. The data must be a
                    // VerifyResponseData, or the cast throws ClassCastException.
                    completeUserPassLogin(
                        username,
                        value.data as VerifyResponseData,
                        value.message,
                        value.code
                    )
                }
                is ErrorState -> {
                    var errorMessage: String? = value.message.trim().toString()
                    // A whitespace-only message such as "  " trims to an empty string, becomes
                    // null and then falls back to the fixed text below.
                    if (errorMessage.isNullOrBlank()) {
                        errorMessage = null
                    }
                    if (errorMessage == null) {
                        errorMessage = "نام کاربری یا رمز عبور اشتباه است"
                    }
                    // This check runs after the fallback, so on 2040 that text is discarded: the
                    // result carries an empty message, and no event or remote log follows.
                    if (value.code == 2040) {
                        userPassLoginRoute.value = UserPassLoginRoute(username, password)
                        setLoginResult(ErrorState("", 2040))
                        return
                    }
                    setLoginResult(ErrorState(errorMessage, value.code))

                    // Code 2041 clears any stored route, but only after the error result has been
                    // published.
                    if (value.code==2041){
                        userPassLoginRoute.value = null
                    }
                    events.emit(
                        ShowMessageEvent(
                            message = errorMessage,
                            type = StatusType.ERROR,
                        )
                    )
                    logRemote("UserPass Login Failed: $errorMessage")
                }
            }
        }
    }

    override suspend fun emit(value: UiState<*>) {
        if (mode == 0) {
            handleUserPassLogin(value)
            return
        }
        viewModel.apply {
            when (value) {
                is LoadingState -> {
                    setLoginResult(LoadingState(null, null, null))
                }

                is SuccessState -> {
                    completeUserPassLogin(
                        username,
                        value.data as VerifyResponseData,
                        value.message,
                        value.code
                    )
                }
                is ErrorState -> {
                    // Uses the same trimming and blank-message fallback as the mode 0 path, with a
                    // different fallback text.
                    var errorMessage: String? = value.message.trim().toString()
                    if (errorMessage.isNullOrBlank()) {
                        errorMessage = null
                    }
                    if (errorMessage == null) {
                        errorMessage = "کد تایید اشتباه است"
                    }
                    if (value.code == 2040) {
                        // In verification mode, 2040 also opens the second step with the entered credentials, and
                        // return@apply skips the message event.
                        userPassLoginRoute.value = UserPassLoginRoute(username, password)
                        setLoginResult(ErrorState("", 2040))
                        return@apply
                    }
                    setLoginResult(ErrorState(errorMessage, value.code))

                    if (value.code==2041){
                        userPassLoginRoute.value = null
                    }
                    // The message event is sent only after the login result is set, and unlike
                    // mode 0 this path never calls logRemote.
                    events.emit(
                        ShowMessageEvent(
                            message = errorMessage,
                            type = StatusType.ERROR,
                        )
                    )
                }
            }
        }

    }
}
