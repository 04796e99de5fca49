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
) : FlowCollector<UiState> {

    /**
     * Handles the username/password result. Its error path matches the verification branch in
     * emit, and it also logs the failure.
     */
    suspend fun handleUserPassLogin(value: UiState) {
        viewModel.apply {
            when (value) {
                is LoadingState -> {
                    _profileState.value = LoadingState(null, null, null)
                }

                is SuccessState -> {
                    // value.data is cast directly, so any other payload type throws
                    // ClassCastException.
                    completeUserPassLogin(
                        username,
                        value.data as VerifyResponseData,
                        value.token,
                        value.userId
                    )
                }
                is ErrorState -> {
                    // A blank server message is replaced with a fixed fallback, so the shown
                    // message is never empty.
                    var errorMessage: String? = value.message.trim().toString()
                    if (errorMessage.isBlank()) {
                        errorMessage = null
                    }
                    if (errorMessage == null) {
                        errorMessage = "نام کاربری یا رمز عبور اشتباه است"
                    }
                    // Code 2040 opens UserPassLoginRoute with the entered credentials and returns
                    // before any message event or log.
                    if (value.code == 2040) {
                        eventFlow = UserPassLoginRoute(username, password)
                        _profileState.value = ErrorState("", 2040, 2)
                        return
                    }
                    _profileState.value = ErrorState(errorMessage, value.code, 2)

                    // For 2041, eventFlow is cleared only after the error state is set, and the
                    // message is still emitted.
                    if (value.code==2041){
                        eventFlow = null
                    }
                    _events.emit(
                        ShowMessageEvent(
                            message = errorMessage,
                            type = StatusType.ERROR,
                        )
                    )
                    logError("UserPass Login Failed: $errorMessage")
                }
            }
        }
    }

    override suspend fun emit(value: UiState) {
        // Mode 0 returns right after delegating, so the verification handling below never runs for
        // it.
        if (mode == 0) {
            handleUserPassLogin(value)
            return
        }
        viewModel.apply {
            when (value) {
                is LoadingState -> {
                    _profileState.value = LoadingState(null, null, null)
                }

                is SuccessState -> {
                    verifyAndLogin(
                        uid = username,
                        data = value.data as VerifyResponseData,
                        token = value.token,
                        phoneNumber = value.userId
                    )
                }
                is ErrorState -> {
                    var errorMessage: String? = value.message.trim().toString()
                    if (errorMessage.isBlank()) {
                        errorMessage = null
                    }
                    if (errorMessage == null) {
                        errorMessage = "کد تایید اشتباه است"
                    }
                    if (value.code == 2040) {
                        // In verification mode, 2040 goes to ParkingDetailRoute instead, and
                        // return@apply skips the message event.
                        eventFlow = ParkingDetailRoute(uid = username, password)
                        _profileState.value = ErrorState("", 2040, 2)
                        return@apply
                    }
                    _profileState.value = ErrorState(errorMessage, value.code, 2)

                    if (value.code==2041){
                        eventFlow = null
                    }
                    _events.emit(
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
