/*
 * Runs one step of the OTP login flow on the owner's apiService, chosen by caseIndex. Steps 0 and
 * 1 return the raw API response. The default step first sets a loading authState, then runs step 1
 * through safeCall, writes the outcome to owner.uiStateFlow and returns Unit.
 */
package app.auth

import ir.ralbeto.app.data.network.dto.CheckOtpRequest
import ir.ralbeto.app.data.network.dto.LoginOtpRequest
import kotlinx.coroutines.flow.update
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import util.safeCall

/**
 * OTP steps: 0 checks the phone, 1 sends the login OTP request, any other value
 * runs step 1 through [safeCall] and reports the outcome in the UI state.
 */
class OtpCoroutine internal constructor(
    private val owner: PendingDepositViewModel,
    private val phone: String,
    private val caseIndex: Int
) {
    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                owner.apiService.checkOtp(CheckOtpRequest(phone))
            }
            1 -> {
                owner.apiService.loginOtp(
                    LoginOtpRequest(
                        phone = phone,
                        appId = "YOUR_APP_ID"
                    )
                )
            }
            else -> {
                owner.uiStateFlow.update { it.copy(authState = NoArgCoroutine.INSTANCE) }
                // caseIndex is fixed for each instance, so a new instance with index 1 makes the
                // request.
                val result = safeCall { OtpCoroutine(owner, phone, 1).run() }
                // If the result is neither ApiSuccess nor ErrorResult, authState stays in the
                // loading state.
                if (result is ApiSuccess) {
                    owner.uiStateFlow.update { it.copy(authState = OtherCoroutine.INSTANCE) }
                } else if (result is ErrorResult) {
                    owner.uiStateFlow.update { it.copy(authState = AuthErrorState(result.message)) }
                    // A code of 500 or more, such as 503, passes true. A null code counts as 0 and
                    // passes false.
                    owner.onError(result.message, (result.code ?: 0) >= 500)
                }
                Unit
            }
        }
    }
}
