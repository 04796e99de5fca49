package app.auth

import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.core.platform.ApiResult
import app.core.platform.ApiSuccess
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import app.session.SessionManager
import app.base.BaseViewModel
import app.core2.ApiErrorHandler
import app.session.AuthTokenHolder
import ir.ralbeto.app.data.network.dto.CheckOtpRequest
import ir.ralbeto.app.data.network.dto.DepositResponse
import ir.ralbeto.app.data.network.dto.LoginOtpRequest
import ir.ralbeto.app.data.network.dto.LoginUserPassRequest
import ir.ralbeto.app.data.network.dto.PendingWalletDeposit
import ir.ralbeto.app.data.network.dto.TokenResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/** Stores the tokens of a successful login, then retries a deposit that was waiting for it. */
internal suspend fun PendingDepositViewModel.saveSession(response: TokenResponse) {
    // First and last names come from the `fa` field, and a missing one is stored as an empty
    // string.
    val user = response.user
    val accessToken = response.accessToken
    val refreshToken = response.refreshToken
    val expiresIn = response.expiresIn
    val name = user.firstName.fa.orEmpty()
    val last = user.lastName.fa.orEmpty()
    // The session is stored and marked logged in before the pending deposit is retried.
    sessionManager.updateToken(accessToken, refreshToken, expiresIn, name, last)
    sessionManager.markLoggedIn()
    processPendingDeposit()
}

internal class PendingDepositViewModel(
    val apiService: ApiService,
    val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver,
) : BaseViewModel() {

    /**
     * Starts idle with an empty icon map.
     */
    private val _uiState = MutableStateFlow(AuthUiState(AuthIdleState, emptyMap()))

    /** Read-only view of the whole UI state. */
    val sharedUiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /** The whole UI state, written by the sign-in and registration steps. */
    internal val uiStateFlow: MutableStateFlow<AuthUiState> = _uiState

    init {
        clearError()
        // The deposit retry at creation runs only while no one is logged in.
        if (AuthTokenHolder.token == null) {
            launchRequest({ processPendingDeposit() }, true)
        }
    }

    /**
     * Gives the base class the injected connectivity observer.
     */
    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    /** Registers this device ([identity] and its activation [pass]); success stores its identity. */
    fun registerDevice(identity: String, pass: String) = launchRequest({ RegistrationFlow(this, pass, identity.toLongOrNull() ?: 0)() }, false)

    /** Signs in with username and password; the session is stored before the state turns to [Success]. */
    fun login(username: String, password: String) = signIn { apiService.login(LoginUserPassRequest(username = username, password = password, complex = complex())) }

    /** Asks for a code to [mobile]; the answer's token carries the pending sign-in that [verifyOtp] completes. */
    fun sendOtp(mobile: String) {
        _uiState.update { it.copy(authState = NoArgCoroutine.INSTANCE) }
        launchRequest({
            val result = ApiErrorHandler.safeCall { apiService.loginOtp(LoginOtpRequest(mobile = mobile, complex = complex())) }
            if (result is ApiSuccess) {
                AuthTokenHolder.token = result.data.accessToken
                _uiState.update { it.copy(authState = OtherCoroutine.INSTANCE) }
            } else if (result is ErrorResult) {
                _uiState.update { it.copy(authState = AuthErrorState(result.message)) }
            }
        }, false)
    }

    fun verifyOtp(otp: String) = signIn(otpStep = true) { apiService.checkOtp(CheckOtpRequest(otp)) }

    /** The complex of this device, which the sign-in requests name. */
    private suspend fun complex(): String =
        sessionManager.deviceIdFlow.first()?.let { id -> (ApiErrorHandler.safeCall { apiService.getDeviceInfo(id) } as? ApiSuccess)?.data?.device?.complex }.orEmpty()

    private fun signIn(otpStep: Boolean = false, call: suspend () -> retrofit2.Response<TokenResponse>) {
        _uiState.update { it.copy(authState = NoArgCoroutine.INSTANCE) }
        launchRequest({
            val result = ApiErrorHandler.safeCall { call() }
            if (result is ApiSuccess) {
                saveSession(result.data)
                _uiState.update { it.copy(authState = Success(result.data)) }
            } else if (result is ErrorResult) {
                _uiState.update { it.copy(authState = if (otpStep) OtpErrorState(result.message) else AuthErrorState(result.message)) }
                // A missing code counts as 0, so it is never reported as a server error.
                if ((result.code ?: 0) >= 500) showError(result.message, true)
            }
        }, false)
    }

    fun resetAuthState() {
        _uiState.update { it.copy(authState = AuthIdleState) }
        clearError()
    }

    /**
     * Retries the stored wallet deposit that was marked to be sent again after login.
     * An unreadable entry is dropped; a failed retry is kept but no longer retried.
     */
    suspend fun processPendingDeposit() {
        // With nothing stored there is nothing to retry.
        val pending = sessionManager.pendingWalletDepositFlow.first() ?: return
        val deposit = try {
            Json.decodeFromString(PendingWalletDeposit.serializer(), pending)
        } catch (e: Exception) {
            // An entry that cannot be decoded is removed, so it is not parsed again on every call.
            sessionManager.clearPendingDeposit()
            return
        }
        // An entry without the retry flag is left stored and untouched.
        if (!deposit.retryAfterLogin) return
        // An unknown method gives null, which leaves the entry as it is.
        val result: ApiResult<DepositResponse>? = when (deposit.method) {
            "pos.parkit" -> ApiErrorHandler.safeCall { apiService.depositPosParkit(deposit.request) }
            "ipg_balance" -> ApiErrorHandler.safeCall { apiService.depositIpgBalance(deposit.request) }
            "cash" -> ApiErrorHandler.safeCall { apiService.depositCash(deposit.request) }
            else -> null
        }
        when (result) {
            null -> return
            is ApiSuccess -> {
                // Only a "success" status removes the entry. Any other status keeps it with the
                // flag off, so later calls stop at the flag check.
                if (result.data.status == "success") {
                    sessionManager.clearPendingDeposit()
                } else {
                    val updated = deposit.copy(retryAfterLogin = false)
                    sessionManager.savePendingDeposit(
                        Json.encodeToString(PendingWalletDeposit.serializer(), updated),
                    )
                }
            }
            is ErrorResult -> {
                // An unauthorized response leaves the deposit queued for the next login.
                if (result.code == 401) return
                // Any other error code keeps the deposit but turns its retry off.
                val updated = deposit.copy(retryAfterLogin = false)
                sessionManager.savePendingDeposit(
                    Json.encodeToString(PendingWalletDeposit.serializer(), updated),
                )
            }
            else -> return
        }
    }
}
