/*
 * Keeps the password screens' state in separate StateFlows. A change with the current password
 * goes through changePassword. A reset runs requestOtp, then verifyOtp, then resetPassword, while
 * startCountdown counts down the resend wait. otpVerified and otpExpired are set by verifyOtp and
 * the countdown, and clearPasswordStates cancels the countdown and returns every flow but userInfo
 * to its starting value.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.remote.AccountRequestFlow
import app.remote.AuthRepository
import ir.ralbeto.app.data.remote.dto.LoginResponseData
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.UserUpdateRequest
import ir.ralbeto.app.data.remote.dto.VerifyRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Response
import ir.ralbeto.app.data.remote.dto.BaseResponse

/**
 * Changing the password with the current one, or resetting it: a code by SMS to the account's
 * mobile, the code checked, then the new password.
 */
class PrivacyViewModel(private val repository: AuthRepository) : ViewModel() {

    /**
     * null means idle, with no request made or the state cleared. A LoadingState value makes a
     * second submit return early.
     */
    private val _changePasswordState = MutableStateFlow<UiState<*>?>(null)
    val changePasswordState: StateFlow<UiState<*>?> = _changePasswordState.asStateFlow()

    private val _requestOtpState = MutableStateFlow<UiState<*>?>(null)
    val requestOtpState: StateFlow<UiState<*>?> = _requestOtpState.asStateFlow()

    private val _verifyOtpState = MutableStateFlow<UiState<*>?>(null)
    val verifyOtpState: StateFlow<UiState<*>?> = _verifyOtpState.asStateFlow()

    // True once the resend wait ran out before the code was checked.
    private val _otpExpired = MutableStateFlow(false)
    val otpExpired: StateFlow<Boolean> = _otpExpired.asStateFlow()

    /**
     * Set only by a successful verifyOtp. The countdown checks it so that it does not mark a
     * checked code expired.
     */
    private val _otpVerified = MutableStateFlow(false)
    val otpVerified: StateFlow<Boolean> = _otpVerified.asStateFlow()

    private val _resendSeconds = MutableStateFlow(0)
    val resendSeconds: StateFlow<Int> = _resendSeconds.asStateFlow()

    private val _userInfo = MutableStateFlow<UserResponse?>(null)
    val userInfo: StateFlow<UserResponse?> = _userInfo.asStateFlow()

    /**
     * The running countdown, kept so that a new countdown, a verified code or clearPasswordStates
     * can cancel it.
     */
    private var countdownJob: Job? = null

    fun loadUserInfo() {
        viewModelScope.launch {
            // Only a SuccessState is stored. Loading and errors leave the earlier user in place,
            // so requestOtp and verifyOtp read the last loaded mobile.
            repository.request { repository.authApi.getUser() }.collect { state ->
                if (state is SuccessState) _userInfo.value = state.data
            }
        }
    }

    /** Sends a reset code to the account's mobile and starts the resend wait the server gives. */
    fun requestOtp() {
        val mobile = _userInfo.value?.user?.mobile?.trim().orEmpty()
        // A request in flight blocks another one. Earlier verify and expiry results are cleared
        // before the new code is requested.
        if (_requestOtpState.value is LoadingState) return
        _verifyOtpState.value = null
        _otpExpired.value = false
        viewModelScope.launch {
            flow(AccountRequestFlow(repository, mobile, null, 2)).collect { state ->
                _requestOtpState.value = state as UiState<*>
                if (state is SuccessState<*>) {
                    // For example, a resendDelay of 60 starts a 60-second wait. Data of another
                    // type gives 0, so the loop never runs and the code is marked expired at once
                    // unless it was already verified.
                    startCountdown((state.data as? LoginResponseData)?.resendDelay ?: 0)
                }
            }
        }
    }

    fun verifyOtp(code: String) {
        val mobile = _userInfo.value?.user?.mobile?.trim().orEmpty()
        viewModelScope.launch {
            // Every emitted state replaces verifyOtpState, the loading one included.
            repository.requestUnit { repository.authApi.checkForgotPasswordOtp(VerifyRequest(mobile, code)) }.collect { state ->
                _verifyOtpState.value = state
                if (state is SuccessState) {
                    // Stops the ticking once the code is checked, so resendSeconds stays where it
                    // was.
                    countdownJob?.cancel()
                    _otpVerified.value = true
                }
            }
        }
    }

    fun resetVerifyOtpState() {
        _verifyOtpState.value = null
    }

    /** Sets the new password once the code was checked; the server asks for no old one then. */
    fun resetPassword(newPassword: String, confirmPassword: String) {
        // Mismatched passwords return without any state change, so no error reaches the screen
        // from here.
        if (newPassword != confirmPassword || _changePasswordState.value is LoadingState) return
        viewModelScope.launch {
            flow(AccountRequestFlow(repository, newPassword, null, 1)).collect { state ->
                _changePasswordState.value = state as UiState<*>
            }
        }
    }

    /** Changes the password; a wrong current password gets the server's message. */
    fun changePassword(oldPassword: String, newPassword: String) {
        // Unlike resetPassword, there is no match check here. Only a change already in flight
        // blocks a second call.
        if (_changePasswordState.value is LoadingState) return
        viewModelScope.launch {
            repository.requestUnit {
                repository.authApi.updateUser(UserUpdateRequest(oldPassword = oldPassword, password = newPassword))
            }.collect { state -> _changePasswordState.value = state }
        }
    }

    fun resetChangePasswordState() {
        _changePasswordState.value = null
    }

    fun clearPasswordStates() {
        countdownJob?.cancel()
        _changePasswordState.value = null
        _requestOtpState.value = null
        _verifyOtpState.value = null
        _otpExpired.value = false
        _otpVerified.value = false
        _resendSeconds.value = 0
    }

    /**
     * For example, seconds = 3 ticks down to 2, 1 and 0 one second apart. At 0 the loop ends, and
     * if the code was not verified by then, otpExpired turns true.
     */
    private fun startCountdown(seconds: Int) {
        countdownJob?.cancel()
        _resendSeconds.value = seconds
        countdownJob = viewModelScope.launch {
            while (_resendSeconds.value > 0) {
                delay(1000L)
                _resendSeconds.value = _resendSeconds.value - 1
            }
            if (!_otpVerified.value) _otpExpired.value = true
        }
    }
}
