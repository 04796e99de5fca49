/*
 * Holds the sign-in and home-screen state. It sends and checks one-time codes by SMS, voice call
 * or missed call, signs in with a password, sets and changes passwords, saves national info, and
 * loads config, user config, profile, wallet and paged wallet transactions. Each request comes
 * back from the repository as a flow of UiState values (loading, success or error), which are
 * copied into StateFlows that screens read, while one-off actions go out on the events SharedFlow.
 * Late results are dropped by three counters: languageRequestId for language changes,
 * sequenceNumber for code checks and transactionsGeneration for transaction pages. loadAllData
 * runs once unless forced, and shutdown or logout clear stored tokens and preferences before
 * resetAll returns the fields to their starting values.
 */
package app.viewmodel

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.core.platform.ErrorState
import app.core.platform.FcmTokenSync
import app.core.platform.LoadingState
import app.core.platform.RemoteLogger
import app.remote.ApiErrorMapper
import app.remote.ApiErrorMapper2
import app.remote.AuthRequestFlow
import app.remote.ConfigFetchFlow
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.core2.DigitConverter
import app.core2.OtpRequest
import app.remote.AuthRepository
import app.remote.UpdateDownloader
import app.core2.installApk
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.SetReferralCodeRequest
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.LoginRequest
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserData
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.UserUpdateRequest
import ir.ralbeto.app.data.remote.dto.VerifyRequest
import ir.ralbeto.app.data.remote.dto.VerifyResponseData
import ir.ralbeto.app.data.remote.dto.WalletData
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Response
import viewmodel.MobileInput
import app.core2.ValueObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Of the constructor values, context is used only to hand a downloaded APK to installApk, and
 * referralRepository is used only to send an invite code in setPassword.
 */
class AuthViewModel(
    internal val repository: AuthRepository,
    private val referralRepository: ApiErrorMapper2,
    internal val walletRepository: ApiErrorMapper,
    private val tokenManager: TokenManager,
    val preferenceManager: AppPreferences,
    private val authSessionManager: AuthSessionManager,
    private val logger: RemoteLogger,
    private val fcmTokenSyncManager: FcmTokenSync,
    private val context: Context
) : ViewModel() {

    /**
     * The last profile read with success. It is kept apart from _userProfile as a second fallback
     * for getUserMobile and is cleared by resetAll.
     */
    private var userResponse: UserResponse? = null
    /**
     * Raised by each applyLanguage call that gets past its early return. isLanguageRequestCurrent
     * compares a call's captured value with it, so only the newest call reports its language as
     * current.
     */
    private var languageRequestId = 0L
    private var countdownJob: Job? = null
    private var transactionsJob: Job? = null
    /**
     * Set before loadAllData launches anything, so a second unforced call made while the first is
     * still loading does nothing. Only resetAll sets it back to false.
     */
    private var dataLoaded = false
    /**
     * Raised by resetTransactions and by each first-page load. Every transaction collector
     * captures it when it starts and drops any state that arrives after it has changed.
     */
    private var transactionsGeneration = 0L
    /**
     * Milliseconds at which the first user-config load started without a cached config.
     * rebuildUiState measures its 700 ms minimum from here, and 0 means no minimum is pending.
     */
    internal var loadStartTime = 0L
    internal var minDelayJob: Job? = null
    /**
     * Gives each first-page transaction load its own id in pendingTransactionRequests. It is never
     * reset, so ids stay unique across resets.
     */
    private var transactionsRequestId = 0L
    private var configLoaded = false
    /**
     * The last successful user config. rebuildUiState falls back to it when the newest state is
     * loading or an error, so tiles and slides stay on screen during a reload.
     */
    private var cachedUserConfig: UserConfigResponse? = null
    internal var walletData: WalletData? = null
    private var walletTransactionData: WalletTransactionData? = null
    /**
     * Makes shutdown run only once until resetAll, launched by that same shutdown, sets it back to
     * false.
     */
    private var isClosed = false
    /**
     * The mobile the last code was requested for. sendCode compares it to tell a resend from a
     * first send, and submitOtp checks the code against it before any other source. Cleared by
     * clearOtpState.
     */
    private var pendingOtpRequest: OtpRequest? = null
    private var otpJob: Job? = null
    /**
     * Raised by nextSequence. submitOtp captures it per attempt, and clearSessionData, resetAll or
     * a later submit raise it so the older attempt's results are ignored.
     */
    private var sequenceNumber = 0L
    private var isVerifyingOtp = false

    private val _authState = MutableStateFlow<UiState<*>?>(null)
    val authState: MutableStateFlow<UiState<*>?> = _authState

    /**
     * Success is written by onOtpVerified and onLoginVerified, and other states come through
     * setLoginResult. passwordLogin refuses to start while this is LoadingState.
     */
    private val _loginResultState = MutableStateFlow<UiState<Unit>?>(null)
    val loginResultState = _loginResultState.asStateFlow()

    private val _otpRequestState = MutableStateFlow<UiState<*>?>(null)
    val otpRequestState = _otpRequestState.asStateFlow()

    private val _registerState = MutableStateFlow<UiState<*>?>(null)
    val registerState: StateFlow<UiState<*>?> = _registerState

    private val _walletState = MutableStateFlow<UiState<WalletData>?>(null)
    val walletState: MutableStateFlow<UiState<WalletData>?> = _walletState

    private val _loadingState = MutableStateFlow(false)
    val loadingState: MutableStateFlow<Boolean> = _loadingState

    private val _walletTransactionsState = MutableStateFlow<UiState<WalletTransactionData>?>(null)
    val walletTransactionsState: StateFlow<UiState<WalletTransactionData>?> = _walletTransactionsState

    private val _transactionsLoading = MutableStateFlow(false)
    val transactionsLoading = _transactionsLoading.asStateFlow()

    private val _transactionsLoadingMore = MutableStateFlow(false)
    val transactionsLoadingMore = _transactionsLoadingMore.asStateFlow()

    /**
     * Number of the last transaction page merged into the list; loadMoreTransactions asks for the
     * page after it.
     */
    private var currentPage = 1
    /**
     * Becomes false once a page comes back with no rows, which stops further load-more calls until
     * a reset.
     */
    private var hasMorePages = true
    /**
     * Remembers a load-more call made while the first page was loading; the first-page load's
     * finally block carries it out.
     */
    private var loadMoreRequested = false
    /**
     * Guards pendingTransactionRequests together with the _transactionsLoading value derived from
     * it. Every change to the set and the flag happens inside one synchronized block, so the flag
     * always matches whether the set is empty.
     */
    private val lock = Any()
    /**
     * Ids of first-page loads still running. Each load adds its id and removes it in finally, so
     * the loading flag stays true while any of them is running.
     */
    private val pendingTransactionRequests = LinkedHashSet<Long>()

    // The same lock, pending set and flag under the names cleanupRequest (RequestCleanupJob.kt) uses.
    internal val requestLock: Any get() = lock
    /**
     * These expose the same objects to outside code and do not copy them, so writes through them
     * change this view model's state.
     */
    internal val pendingRequests: MutableSet<Long> get() = pendingTransactionRequests
    internal val hasPendingRequests: MutableStateFlow<Boolean> get() = _transactionsLoading

    private val _configState = MutableStateFlow<ConfigResponse?>(null)
    val configState: StateFlow<ConfigResponse?> = _configState

    private val _lockedState = MutableStateFlow<UiState<*>?>(null)
    val lockedState: StateFlow<UiState<*>?> = _lockedState

    /**
     * Starts as LoadingState, not null. The rebuildUiState call in init therefore shows the
     * dashboard as loading until the first user config or error arrives.
     */
    private val _userConfigState =
        MutableStateFlow<UiState<UserConfigResponse>?>(LoadingState(null, null, null))
    val userConfigState: StateFlow<UiState<UserConfigResponse>?> = _userConfigState

    private val _sessionState = MutableStateFlow<SessionState>(SessionState.Idle)
    val sessionState: StateFlow<SessionState> = _sessionState

    /**
     * Taken from preferences as stored, without normalizing. applyLanguage normalizes both sides
     * before comparing them, so a stored " EN" still counts as matching "en".
     */
    private val _selectedLanguage = MutableStateFlow(preferenceManager.getSelectedLanguage())
    val language: StateFlow<String> = _selectedLanguage

    // Stored theme key, matched against ThemeMode keys; unknown values fall back to SYSTEM
    private val _themeMode = MutableStateFlow(
        (preferenceManager.prefs.getString("theme_mode", "system") ?: "system")
            .trim()
            .lowercase(Locale.ROOT)
            .let { key -> ThemeMode.values().firstOrNull { it.key == key } ?: ThemeMode.SYSTEM }
    )
    /**
     * For example, a stored " Dark " is trimmed and lowercased to "dark" before it is matched
     * against the keys, and null or an unmatched key gives SYSTEM.
     */
    val themeMode = _themeMode.asStateFlow()

    // The in-app update's progress: StateEmitter writes it while the APK downloads and installs.
    val apkUpdateState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    /**
     * Read-only view of apkUpdateState for screens; all writes go through apkUpdateState.
     */
    val updateState: StateFlow<UpdateState> = apkUpdateState.asStateFlow()

    private val _topUpState = MutableStateFlow<UiState<*>?>(null)
    val topUpState: StateFlow<UiState<*>?> = _topUpState

    private val _referralState = MutableStateFlow<UiState<*>?>(null)
    val referralState: StateFlow<UiState<*>?> = _referralState

    // Someone else's invite code, entered at sign-up; sent with the new password.
    private val _inviteCode = MutableStateFlow("")
    /**
     * Updated on each keystroke by onInviteCodeChanged and cleared by resetAll.
     */
    val inviteCode: StateFlow<String> = _inviteCode
    /**
     * Set once the server has accepted the invite code, so a retried setPassword sends only the
     * password. Reset by resetAll.
     */
    private var inviteCodeSent = false

    private val _profilePromptVisible = MutableStateFlow(false)
    val profilePromptVisible: StateFlow<Boolean> = _profilePromptVisible

    private val _paymentState = MutableStateFlow<UiState<*>?>(null)
    val paymentState: StateFlow<UiState<*>?> = _paymentState

    // The home tab reads the wallet and its transactions under these names.
    val homeState: StateFlow<UiState<WalletTransactionData>?> get() = walletTransactionsState
    /**
     * Same objects as the transaction flows, not copies.
     */
    val isRefreshing: StateFlow<Boolean> get() = transactionsLoading
    val isLoadingMore: StateFlow<Boolean> get() = transactionsLoadingMore
    /**
     * The balance is read only from a SuccessState. Null, loading, error or a missing wallet all
     * give null. Eagerly keeps the value current even when nothing collects it.
     */
    val walletBalance: StateFlow<Long?> = _walletState
        .map { state -> (state as? SuccessState<*>)?.let { (it.data as WalletData?)?.wallet?.balance } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * True only while paymentState holds a LoadingState. A null, success or error state gives
     * false.
     */
    val isPaymentProcessing: StateFlow<Boolean> = _paymentState
        .map { it is LoadingState<*> }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _sendOtpState = MutableStateFlow<UiState<*>?>(null)
    val sendOtpState = _sendOtpState.asStateFlow()

    private val _resendOtpState = MutableStateFlow<UiState<*>?>(null)
    val resendOtpState = _resendOtpState.asStateFlow()

    private val _verifyOtpState = MutableStateFlow<UiState<VerifyResponseData>?>(null)
    val verifyOtpState = _verifyOtpState.asStateFlow()

    private val _canResendOtp = MutableStateFlow(false)
    val canResendOtp = _canResendOtp.asStateFlow()

    private val _otpSent = MutableStateFlow(false)
    val otpSent = _otpSent.asStateFlow()

    private val _needsSignup = MutableStateFlow(false)
    val needsSignup = _needsSignup.asStateFlow()

    private val _otpCode = MutableStateFlow("")
    val otpCode = _otpCode.asStateFlow()

    /**
     * Has no replay and no buffer. emit suspends until every current collector has received the
     * event, and an event sent while nothing collects is dropped.
     */
    val events = MutableSharedFlow<UiEvent>()
    val uiEvents: SharedFlow<UiEvent> = events.asSharedFlow()

    private val _countdown = MutableStateFlow(0)
    /**
     * Seconds left before a resend. startCountdown lowers it once a second, and resetCountdown
     * sets it to 0.
     */
    val countdown = _countdown.asStateFlow()

    private val _dashboardState = MutableStateFlow(DashboardUiState())
    val dashboardState = _dashboardState.asStateFlow()

    private val _userProfile = MutableStateFlow<UserResponse?>(null)
    val userProfile = _userProfile.asStateFlow()

    private val _otpChannel = MutableStateFlow(OtpChannel.SMS)
    val otpChannel = _otpChannel.asStateFlow()

    // Set password (registration), change or reset password, national info and device check
    // requests; the collectors write them.
    val registrationState = MutableStateFlow<UiState<*>?>(null)
    /**
     * Unlike the private flows, these are public and mutable because collector classes outside
     * this file write them.
     */
    val changePasswordState = MutableStateFlow<UiState<*>?>(null)
    val nationalInfoState = MutableStateFlow<UiState<*>?>(null)
    val verifyDeviceState = MutableStateFlow<UiState<*>?>(null)

    // Time of the last fresh wallet result, in milliseconds.
    val lastWalletFetch = MutableStateFlow(0L)

    // Credentials that the server wants confirmed in a second step (code 2040).
    val userPassLoginRoute = MutableStateFlow<UserPassLoginRoute?>(null)

    // The stored access token, read when a collector starts (the tab bar's avatar request).
    val accessTokenFlow: Flow<String?> = flow { emit(tokenManager.getAccessToken()) }

    // What was last submitted to sign in: a mobile for a code or a device check.
    var authInput: ValueObject? = null
        /**
         * Set by sendCode and verifyDevice. submitOtp uses it as the second source of the mobile,
         * after pendingOtpRequest.
         */
        private set

    /**
     * The stored language is applied to the app's locales before anything else. The dashboard is
     * then built once, and data is loaded only when a refresh token is stored.
     */
    init {
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(preferenceManager.getSelectedLanguage())
        )

        rebuildUiState()

        viewModelScope.launch {
            if (checkRefreshTokenOnStartup()) {
                // Unforced, so this load does nothing if another path has already set dataLoaded.
                loadAllData(false)
            }
        }
    }

    /**
     * Order of lookup: the profile flow, then the last profile response, then the stored
     * "user_mobile" preference. Each value is trimmed, and a blank value moves on to the next
     * source.
     */
    fun getUserMobile(): String? =
        _userProfile.value?.user?.mobile?.trim()?.takeIf { it.isNotBlank() }
            ?: userResponse?.user?.mobile?.trim()?.takeIf { it.isNotBlank() }
            ?: preferenceManager.prefs.getString("user_mobile", null)?.trim()?.takeIf { it.isNotBlank() }

    fun emitEvent(event: UiEvent) {
        // Launched so callers need not suspend. The event still waits for any current collectors
        // before the coroutine ends.
        viewModelScope.launch {
            events.emit(event)
        }
    }

    fun navigateToUrl(url: String, token: String?) {
        viewModelScope.launch {
            events.emit(OpenUrlEvent(url))
        }
    }

    fun resetCountdown() {
        countdownJob?.cancel()
        _countdown.value = 0
    }

    /**
     * Cancels any running countdown before starting. For example, starting at 60 shows 60 and
     * reaches 0 after about 60 one-second ticks, at which point the loop ends.
     */
    internal fun startCountdown(seconds: Int) {
        countdownJob?.cancel()
        _countdown.value = seconds
        countdownJob = viewModelScope.launch {
            while (_countdown.value > 0) {
                delay(1000L)
                _countdown.value = _countdown.value - 1
            }
        }
    }

    /**
     * Returns true at once when both the flow and the stored value already hold the normalized
     * language. Otherwise it checks for a session, takes a new request id, stores the language and
     * applies the locales. With a session, it reloads config, user config and profile in parallel
     * and waits for all three. The result is whether this change still stands once the reloads
     * finish.
     */
    suspend fun applyLanguage(language: String): Boolean {
        val normalized = normalizeLanguage(language)
        val current = normalizeLanguage(_selectedLanguage.value)
        val stored = normalizeLanguage(preferenceManager.getSelectedLanguage())
        if (current == normalized && stored == normalized) {
            return true
        }
        // checkRefreshTokenOnStartup can suspend and may clear an access token that has no refresh
        // token, so a language change can also end such a session.
        val hasSession = checkRefreshTokenOnStartup()
        val requestId = ++languageRequestId
        preferenceManager.setSelectedLanguage(normalized)
        // coroutineScope waits for all three reload jobs before the result is computed. A failure
        // in one child cancels the others and is thrown out of applyLanguage.
        return coroutineScope {
            _selectedLanguage.value = normalized
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(normalized))
            if (hasSession) {
                listOf(
                    launch { fetchConfig() },
                    launch { fetchUserConfig() },
                    launch { fetchProfile() }
                ).joinAll()
            }
            // Example: a change to "en" takes id 1, and a change to "de" takes id 2 before the
            // first one's reloads end. The first call then sees language "de" and id 2, and
            // returns false.
            isLanguageRequestCurrent(requestId, normalized)
        }
    }

    // True while the given language is still the selected one and no newer change was requested
    private fun isLanguageRequestCurrent(requestId: Long?, language: String): Boolean {
        // The fetch methods pass a null id, so only the language is compared for them. A result
        // that was requested for the old language is dropped after a switch.
        val current = normalizeLanguage(_selectedLanguage.value)
        if (normalizeLanguage(language) != current) {
            return false
        }
        return requestId == null || requestId == languageRequestId
    }

    fun syncFcmToken() {
        viewModelScope.launch {
            fcmTokenSyncManager.syncToken()
        }
    }

    /** Sends the device's push token to the server (skipped without a session or when unchanged). */
    fun registerDeviceToken(token: String) {
        // The token is passed to syncToken without the session check that the no-argument
        // registerDeviceToken makes.
        viewModelScope.launch {
            fcmTokenSyncManager.syncToken(token)
        }
    }

    fun rebuildUiState() {
        // A config comes from the current SuccessState or, failing that, from cachedUserConfig. An
        // error message counts only when the state is ErrorState and its text is not blank.
        val state = _userConfigState.value
        val config: UserConfigResponse? = (if (state is SuccessState) state.data else null) ?: cachedUserConfig
        val hasConfig = config != null
        val errorMessage = (if (state is ErrorState) state.message else null)
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        val waitingForConfig = !hasConfig && errorMessage == null
        // Example: loadStartTime is 10,000 and the config arrives at 10,200, so remainingDelay is
        // 700 − 200 = 500. The dashboard stays loading and is rebuilt once after 500 ms, when the
        // delay has reached 0.
        val remainingDelay = if (hasConfig && loadStartTime > 0L) {
            (700L - (System.currentTimeMillis() - loadStartTime)).coerceAtLeast(0L)
        } else {
            0L
        }

        if (hasConfig && remainingDelay > 0L) {
            // Keep the loading state visible for a minimum time after the first load started
            if (minDelayJob?.isActive != true) {
                minDelayJob = viewModelScope.launch {
                    delay(remainingDelay)
                    rebuildUiState()
                }
            }
        } else if (hasConfig || errorMessage != null) {
            minDelayJob?.cancel()
            minDelayJob = null
            loadStartTime = 0L
        }

        // After the two filters and the mapping, tiles with a blank title are dropped, the first
        // tile for each id is kept, and the rest are sorted by position. sortedBy is stable, so
        // equal positions keep their order from the config.
        val tiles: List<DashboardItem> = (config?.tileMenu ?: emptyList()).asSequence()
            .filter(tileVisibleFilter)
            .filter(tileDashboardFilter)
            .map(tileMapper)
            .filter { it.title.isNotBlank() }
            .distinctBy { it.id }
            .sortedBy { it.position }
            .toList()

        // Slides follow the same steps as tiles, but they are dropped when their image URL is null
        // or blank, not when their title is blank.
        val slides: List<DashboardSlide> = (config?.slide ?: emptyList()).asSequence()
            .filter(slideVisibleFilter)
            .filter(slideDashboardFilter)
            .map(slideMapper)
            .filter { !it.imageUrl.isNullOrBlank() }
            .distinctBy { it.id }
            .sortedBy { it.position }
            .toList()

        // With no config and no error, for example after resetAll has set the state to null, the
        // dashboard shows loading. An error is shown only while no config exists, not even a
        // cached one.
        _dashboardState.value = DashboardUiState(
            isLoading = waitingForConfig || remainingDelay > 0L,
            items = tiles,
            slides = slides,
            error = if (hasConfig) null else errorMessage
        )
    }

    fun submitOtp(otp: String) {
        // Ignored while any send, resend or check is loading, or before a code has been sent with
        // success.
        if (isBusy() || !_otpSent.value) {
            return
        }

        // The code is checked against the mobile it was sent to.
        // A call or missed call clears the pending request once it is placed; the number the code
        // went to is still the last sign-in input.
        val mobile = pendingOtpRequest?.mobile ?: (authInput as? OtpInput)?.mobile ?: getUserMobile()
        // With no mobile found, the same message goes both to the check state and to a one-off
        // error event.
        if (mobile == null) {
            _verifyOtpState.value = ErrorState(
                "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062d\u0633\u0627\u0628 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"
            )
            emitEvent(
                ShowMessageEvent(
                    "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062d\u0633\u0627\u0628 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a",
                    StatusType.ERROR
                )
            )
            return
        }

        // After DigitConverter.toAsciiDigits, the code must be exactly five characters that are
        // all digits. For example, "12345" is checked with the server, while "1234" or "12a45"
        // only sets the error state below.
        val normalizedCode = DigitConverter.toAsciiDigits(otp)
        if (normalizedCode.length == 5 && normalizedCode.all { it.isDigit() }) {
            // Taken before the launch, so clearSessionData or resetAll running during the request
            // makes its results count as stale.
            val sequence = nextSequence()
            viewModelScope.launch {
                isVerifyingOtp = true
                _verifyOtpState.value = LoadingState(null, null, null)
                verifyFlow(mobile, normalizedCode).collect { state ->
                    // Ignore results of an attempt that was superseded
                    if (sequence != sequenceNumber) return@collect
                    @Suppress("UNCHECKED_CAST")
                    _verifyOtpState.value = state as UiState<VerifyResponseData>
                    // Success goes on to onOtpVerified inside the same collector, so later states
                    // wait until that method, with its one-second pause, has returned.
                    when (state) {
                        is SuccessState -> onOtpVerified(mobile, state.data as VerifyResponseData, state.message, state.code)
                        is ErrorState -> isVerifyingOtp = false
                        else -> Unit
                    }
                }
            }
            return
        }

        _verifyOtpState.value = ErrorState(
            "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f"
        )
    }

    /**
     * Saves the trimmed tokens and the mobile, starts the push-token sync, stops the countdown and
     * publishes the login result before the one-second pause. After the pause, a signupUser value
     * that is not exactly true, including null, counts as a known user and goes to
     * LoginSuccessEvent. Otherwise the flow goes on to SetPasswordEvent with needsSignup set.
     */
    private suspend fun onOtpVerified(mobile: String, data: VerifyResponseData, message: String?, code: Int?) {
        tokenManager.saveTokens(data.accessToken.trim(), data.refreshToken.trim())
        preferenceManager.setUserMobile(mobile)
        syncFcmToken()
        resetCountdown()
        _loginResultState.value = SuccessState(Unit, message, code)
        delay(1000L)
        isVerifyingOtp = false
        if (data.signupUser != true) {
            _needsSignup.value = false
            _otpCode.value = ""
            showSuccessMessage(
                message
                    ?: "\u0648\u0631\u0648\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f"
            )
            // A known user goes on to home, as after a password sign-in.
            events.emit(LoginSuccessEvent)
            return
        }
        _needsSignup.value = true
        _otpCode.value = ""
        events.emit(SetPasswordEvent)
    }

    /**
     * Differs from onOtpVerified in three ways: the countdown is left alone, no navigation event
     * is sent here, and the sign-in name is stored as the mobile only when it converts to all
     * digits. A username with letters is therefore not stored.
     */
    private suspend fun onLoginVerified(mobile: String, data: VerifyResponseData, message: String?, code: Int?) {
        tokenManager.saveTokens(data.accessToken.trim(), data.refreshToken.trim())
        val normalizedMobile = DigitConverter.toAsciiDigits(mobile).trim()
        if (normalizedMobile.isNotBlank() && normalizedMobile.all { it.isDigit() }) {
            preferenceManager.setUserMobile(normalizedMobile)
        }
        syncFcmToken()
        _loginResultState.value = SuccessState(Unit, message, code)
        delay(1000L)
        showSuccessMessage(
            message
                ?: "\u0648\u0631\u0648\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f"
        )
    }

    /**
     * Profile, user config and the wallet chain run in parallel. Within the chain, transactions
     * start only after the wallet request's flow has finished.
     */
    fun loadAllData(force: Boolean) {
        if (dataLoaded && !force) {
            return
        }
        dataLoaded = true
        // Config loads in its own launched coroutine through refreshConfig.
        refreshConfig()
        viewModelScope.launch {
            fetchProfile()
        }
        viewModelScope.launch {
            fetchUserConfig()
        }
        viewModelScope.launch {
            fetchWallet()
            fetchWalletTransactions()
        }
    }

    fun clearOtpState() {
        // Cancels a code request still in flight, so its later states no longer reach the send or
        // resend flows. otpSent and the countdown are left alone; clearSessionData resets those.
        otpJob?.cancel()
        otpJob = null
        pendingOtpRequest = null
        _otpRequestState.value = null
        _loginResultState.value = null
        _authState.value = null
    }

    fun setLanguage(lang: String) {
        viewModelScope.launch {
            applyLanguage(lang)
        }
    }

    /**
     * Clears the pending set and the loading flag under the lock. It then raises the generation so
     * any running page collectors drop their results, and their finally blocks neither clear newer
     * flags nor start a load-more. Paging starts again from page 1.
     */
    fun resetTransactions() {
        synchronized(lock) {
            pendingTransactionRequests.clear()
            _transactionsLoading.value = false
        }
        transactionsGeneration++
        transactionsJob?.cancel()
        transactionsJob = null
        _transactionsLoadingMore.value = false
        currentPage = 1
        hasMorePages = true
        loadMoreRequested = false
    }

    /**
     * Only success is stored; loading and error states leave the previous config in place. Results
     * are dropped if the language changed while the request ran.
     */
    suspend fun fetchConfig() {
        val language = normalizeLanguage(preferenceManager.getSelectedLanguage())
        ConfigFetchFlow(repository, 0)().collect { state ->
            if (!isLanguageRequestCurrent(null, language)) return@collect
            if (state is SuccessState) {
                _configState.value = state.data as ConfigResponse?
            }
        }
    }

    suspend fun fetchUserConfig() {
        // The 700 ms minimum starts only on a first load with no cache and no timer already
        // running.
        if (cachedUserConfig == null && loadStartTime == 0L) {
            loadStartTime = System.currentTimeMillis()
        }
        val language = normalizeLanguage(preferenceManager.getSelectedLanguage())
        repository.request { repository.authApi.getUserConfig() }.collect { state ->
            if (!isLanguageRequestCurrent(null, language)) return@collect
            // Every state, including loading and error, is stored and the dashboard is rebuilt.
            // cachedUserConfig changes only on success.
            _userConfigState.value = state
            if (state is SuccessState) {
                cachedUserConfig = state.data
            }
            rebuildUiState()
        }
    }

    fun refreshConfig() {
        viewModelScope.launch {
            fetchConfig()
        }
    }

    /**
     * Only success updates both userResponse and the profile flow, so an error keeps the last
     * profile shown.
     */
    suspend fun fetchProfile() {
        val language = normalizeLanguage(preferenceManager.getSelectedLanguage())
        repository.request { repository.authApi.getUser() }.collect { state ->
            if (!isLanguageRequestCurrent(null, language)) return@collect
            if (state is SuccessState) {
                userResponse = state.data
                _userProfile.value = state.data
            }
        }
    }

    private suspend fun fetchWallet() {
        Log.d("WalletDebug", "fetchWallet called")
        // The results go to AuthFlowCollector with kind 1, not to a local lambda.
        repository.request { walletRepository.api.getWallet() }.collect(AuthFlowCollector(this, 1))
    }

    private suspend fun fetchWalletTransactions() {
        Log.d("WalletDebug", "fetchWalletTransactions page=1 called")
        // Starting a first-page load takes over paging. It raises the generation, cancels any
        // running load-more and starts again from page 1.
        val generation = ++transactionsGeneration
        transactionsJob?.cancel()
        transactionsJob = null
        _transactionsLoadingMore.value = false
        currentPage = 1
        hasMorePages = true
        // The id is added and the flag set in one synchronized block with the removal below, so
        // the flag always reflects the ids still pending.
        val requestId = synchronized(lock) {
            val id = ++transactionsRequestId
            pendingTransactionRequests.add(id)
            _transactionsLoading.value = true
            id
        }
        val startedAt = System.currentTimeMillis()
        // Example: if the response arrives after 200 ms, the finally block waits 350 ms more
        // before the loading flag can turn off.
        val minDuration = 550L
        try {
            repository.request { walletRepository.api.getWalletTransactions(1) }.collect { state ->
                if (generation != transactionsGeneration) return@collect
                _walletTransactionsState.value = state
                if (state is SuccessState) {
                    walletTransactionData = state.data
                }
            }
        } finally {
            // Keep the loading indicator for a minimum duration, even when cancelled
            withContext(NonCancellable) {
                // The wait and the id removal run even after cancellation. Without the removal,
                // the flag would stay true and loadMoreTransactions would keep deferring.
                val remaining = minDuration - (System.currentTimeMillis() - startedAt)
                if (remaining > 0L) {
                    delay(remaining)
                }
                synchronized(lock) {
                    pendingTransactionRequests.remove(requestId)
                    _transactionsLoading.value = pendingTransactionRequests.isNotEmpty()
                }
                // A load-more asked for during this load runs only when no other first-page load
                // is pending and no reset has happened since.
                if (loadMoreRequested && !_transactionsLoading.value && generation == transactionsGeneration) {
                    loadMoreRequested = false
                    loadMoreTransactions()
                }
            }
        }
    }

    // Waits for the first non-loading state; on timeout returns the last state seen
    suspend fun collectWithTimeout(
        flow: Flow<UiState<*>>,
        timeoutMs: Long
    ): UiState<*>? {
        // Returns null when nothing arrives before the timeout. If the flow ends with only loading
        // states, first throws NoSuchElementException.
        var lastState: UiState<*>? = null
        val result = withTimeoutOrNull(timeoutMs) {
            flow.first { state ->
                lastState = state
                state !is LoadingState
            }
        }
        return result ?: lastState
    }

    fun handleAuthFailure(message: String?, code: Int?) {
        // The message is lowercased with Locale.ROOT and checked by substring, so English phrases
        // match in any case.
        val normalized = (message ?: "").trim().lowercase(Locale.ROOT)
        // A match on a code or on any listed phrase counts as an expired session. For example,
        // "Token has expired." matches, and so does code 401 with a null message.
        val isSessionExpired = code == 2005 ||
            code == 2006 ||
            code == 401 ||
            "\u0646\u0634\u0633\u062a \u0645\u0639\u062a\u0628\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f" in normalized ||
            "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0647\u062f\u0631 \u0627\u0639\u062a\u0628\u0627\u0631\u0633\u0646\u062c\u06cc" in normalized ||
            "\u0647\u062f\u0631 \u0627\u0639\u062a\u0628\u0627\u0631\u0633\u0646\u062c\u06cc" in normalized ||
            "\u062a\u0648\u06a9\u0646 \u0645\u0646\u0642\u0636\u06cc" in normalized ||
            "\u062a\u0648\u06a9\u0646 \u0646\u0627\u0645\u0639\u062a\u0628\u0631" in normalized ||
            "\u0646\u0634\u0633\u062a \u0634\u0645\u0627 \u0645\u0646\u0642\u0636\u06cc" in normalized ||
            "session expired" in normalized ||
            "token expired" in normalized ||
            "token has expired" in normalized ||
            "expired token" in normalized ||
            "invalid access token" in normalized ||
            "authorization header" in normalized ||
            "authentication header" in normalized ||
            "unauthorized" in normalized

        Log.d(
            "AuthSessionDebug",
            "handleAuthFailure: code=$code message=${message ?: ""} sessionExpired=$isSessionExpired"
        )
        // Any other failure is only logged here and the session is kept.
        if (!isSessionExpired) {
            return
        }
        viewModelScope.launch {
            shutdown()
        }
    }

    private fun isBusy(): Boolean {
        // True while any of the three code requests (send, resend or check) is loading. Both
        // submitOtp and sendCode refuse to start in that case.
        return _resendOtpState.value is LoadingState ||
            _verifyOtpState.value is LoadingState ||
            _sendOtpState.value is LoadingState
    }

    // A stored refresh token means the session can be restored; an access token without one is cleared
    suspend fun checkRefreshTokenOnStartup(): Boolean {
        // A non-blank refresh token is enough to return true. A blank refresh token with an access
        // token present clears the tokens and preferences and expires the session, then returns
        // false. With both tokens blank it returns false and clears nothing. applyLanguage,
        // isUserAuthorized and registerDeviceToken all call it and share these side effects.
        val accessToken = tokenManager.getAccessToken()?.trim() ?: ""
        val refreshToken = tokenManager.getRefreshToken()?.trim()
        if (!(refreshToken ?: "").isBlank()) {
            return true
        }
        if (accessToken.isNotBlank()) {
            tokenManager.clearSession()
            preferenceManager.reset()
            authSessionManager.expireSession("refresh_token_missing_on_startup")
        }
        return false
    }

    fun showSuccessMessage(message: String) {
        viewModelScope.launch {
            events.emit(ShowMessageEvent(message, StatusType.SUCCESS))
        }
    }

    /**
     * Runs once until resetAll sets isClosed back. The prompt and paging reset at once, while the
     * tokens, preferences and other fields are cleared in a launched coroutine. Unlike logout, it
     * calls no server and emits no event.
     */
    fun shutdown() {
        if (isClosed) return
        isClosed = true
        _profilePromptVisible.value = false
        resetTransactions()
        viewModelScope.launch {
            tokenManager.clearSession()
            preferenceManager.reset()
            resetAll()
        }
    }

    fun nextSequence(): Long {
        return ++sequenceNumber
    }

    fun logRemote(message: String) {
        // Sends nothing until config has loaded with logging switched on and a non-empty log URL.
        val config = _configState.value
        val logUrl = config?.logUrl
        if (config?.logging == true && !logUrl.isNullOrEmpty()) {
            // The send runs in a new scope on the IO dispatcher, not in viewModelScope, so
            // clearing the view model does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                logger.send(logUrl, message)
            }
        }
    }

    fun clearAuthState() {
        clearOtpState()
        _authState.value = null
        _loginResultState.value = null
    }

    fun clearSessionData() {
        // Raising the sequence makes a code check still in flight count as stale. The pending
        // request and authInput are kept.
        nextSequence()
        _sendOtpState.value = null
        _resendOtpState.value = null
        _verifyOtpState.value = null
        _otpSent.value = false
        _canResendOtp.value = false
        resetCountdown()
    }

    /**
     * Config, language, theme, update state, otpChannel, authInput, userPassLoginRoute,
     * lastWalletFetch and the four public request flows at the top of the class are left as they
     * are. The dashboard is set directly to its default and not rebuilt.
     */
    fun resetAll() {
        resetTransactions()
        _authState.value = null
        _loginResultState.value = null
        _registerState.value = null
        // Null here, unlike the initial LoadingState, so a later rebuildUiState with no cache
        // still shows loading.
        _userConfigState.value = null
        _lockedState.value = null
        _sessionState.value = SessionState.Idle
        _walletState.value = null
        _walletTransactionsState.value = null
        _topUpState.value = null
        minDelayJob?.cancel()
        minDelayJob = null
        loadStartTime = 0L
        _dashboardState.value = DashboardUiState()
        configLoaded = false
        dataLoaded = false
        clearOtpState()
        _referralState.value = null
        _inviteCode.value = ""
        inviteCodeSent = false
        _profilePromptVisible.value = false
        _paymentState.value = null
        nextSequence()
        _sendOtpState.value = null
        _resendOtpState.value = null
        _verifyOtpState.value = null
        _otpSent.value = false
        _canResendOtp.value = false
        _needsSignup.value = false
        _otpCode.value = ""
        isVerifyingOtp = false
        _userProfile.value = null
        cachedUserConfig = null
        userResponse = null
        walletData = null
        walletTransactionData = null
        resetCountdown()
        // Reset last, so a shutdown that arrives while this runs is still ignored.
        isClosed = false
    }

    // A code from a missed call (the caller's last digits) is checked at its own address.
    private fun verifyFlow(mobile: String, code: String): Flow<UiState<*>> =
        if (_otpChannel.value == OtpChannel.MISSED_CALL) {
            repository.request { repository.authApi.checkMissedCall(VerifyRequest(mobile, code)) }
        } else {
            flow { AuthRequestFlow(repository, mobile, code, null, 1).collectInto(this) }
        }

    /** Sends the sign-in code to [mobile] by SMS. */
    fun requestOtp(mobile: String) = sendCode(mobile, OtpChannel.SMS)

    /** Sends the sign-in code to [mobile] by a voice call. */
    fun requestOtpCall(mobile: String) = sendCode(mobile, OtpChannel.CALL)

    /** Asks for a missed call to [mobile]; the caller's number carries the code. */
    fun requestMissedCall(mobile: String) = sendCode(mobile, OtpChannel.MISSED_CALL)

    private fun sendCode(mobile: String, channel: OtpChannel) {
        // The normalized mobile, channel and pending request are set before the request, so they
        // change even when the request fails.
        if (isBusy()) return
        val normalized = DigitConverter.toAsciiDigits(mobile).trim()
        // A resend is a new request to the same normalized mobile after a code has been sent with
        // success. Its states go to resendOtpState, and any other request goes to sendOtpState.
        val resend = _otpSent.value && pendingOtpRequest?.mobile == normalized
        pendingOtpRequest = OtpRequest(normalized)
        authInput = OtpInput(normalized, "")
        _otpChannel.value = channel
        val target = if (resend) _resendOtpState else _sendOtpState
        // Only one code request runs at a time; the older request's collector is cancelled along
        // with its job.
        otpJob?.cancel()
        otpJob = viewModelScope.launch {
            val calls: Flow<UiState<*>> = when (channel) {
                OtpChannel.SMS -> repository.request { repository.authApi.sendOtpSms(LoginRequest(normalized)) }
                OtpChannel.CALL -> repository.request { repository.authApi.sendOtpCall(LoginRequest(normalized)) }
                // Here the missed-call request goes through requestUnit, while SMS and voice call
                // go through request.
                OtpChannel.MISSED_CALL -> repository.requestUnit { repository.authApi.requestMissedCall(LoginRequest(normalized)) }
            }
            // Kinds 6, 7 and 3 of AuthFlowCollector handle the SMS, call and missed-call results.
            val collector = AuthFlowCollector(this@AuthViewModel, when (channel) {
                OtpChannel.SMS -> 6
                OtpChannel.CALL -> 7
                OtpChannel.MISSED_CALL -> 3
            })
            calls.collect { state ->
                target.value = state
                if (state is SuccessState) {
                    // Set only on success and never cleared by a later failure. clearSessionData
                    // and resetAll clear it.
                    _otpSent.value = true
                }
                @Suppress("UNCHECKED_CAST")
                collector.emit(state as UiState<Any?>)
            }
        }
    }

    /** Signs in with a username (or mobile) and password; 2040 asks for a second step. */
    fun passwordLogin(username: String, password: String) {
        // The sign-in name is converted to ASCII digits and trimmed, while the password is sent
        // unchanged.
        if (_loginResultState.value is LoadingState) return
        val login = DigitConverter.toAsciiDigits(username).trim()
        viewModelScope.launch {
            flow<UiState<*>> { AuthRequestFlow(repository, login, password, null, 0).collectInto(this) }
                .collect(UserPassLoginCollector(0, login, password, this@AuthViewModel))
        }
    }

    internal fun setLoginResult(state: UiState<Unit>?) {
        _loginResultState.value = state
    }

    /**
     * onLoginVerified waits one second before returning, so LoginSuccessEvent follows that pause.
     */
    internal suspend fun completeUserPassLogin(username: String, data: VerifyResponseData, message: String?, code: Int?) {
        onLoginVerified(username, data, message, code)
        events.emit(LoginSuccessEvent)
    }

    /**
     * Confirms this device for the given mobile (ten digits without the leading zero): a code is
     * sent to it by SMS, as for a sign-in.
     */
    fun verifyDevice(mobile: String) {
        val digits = DigitConverter.toAsciiDigits(mobile).trim()
        // A ten-digit input gets a leading 0, so it has eleven digits. Any other length is sent as
        // it is.
        val full = if (digits.length == 10) "0$digits" else digits
        authInput = MobileInput(full)
        // Unlike sendCode, this has no busy check and does not cancel or replace otpJob.
        pendingOtpRequest = OtpRequest(full)
        // The code goes by SMS, so it is checked as an SMS code even after a missed call.
        _otpChannel.value = OtpChannel.SMS
        viewModelScope.launch {
            repository.request { repository.authApi.sendOtpSms(LoginRequest(full)) }.collect { state ->
                verifyDeviceState.value = state
                if (state is SuccessState) {
                    _otpSent.value = true
                }
                @Suppress("UNCHECKED_CAST")
                AuthFlowCollector(this@AuthViewModel, 6).emit(state as UiState<Any?>)
            }
        }
    }

    /** Sets the password of a new user (`PATCH user`); success goes on to the rules. */
    fun setPassword(password: String) {
        // A second call is ignored while registration is loading. The invite code step sets that
        // loading state itself.
        if (registrationState.value is LoadingState) return
        viewModelScope.launch {
            // An invite code is sent once, before the password: an error stops the request, and a
            // code already accepted is not sent again.
            val code = _inviteCode.value.trim()
            if (code.isNotBlank() && !inviteCodeSent) {
                registrationState.value = LoadingState<Unit>()
                // first waits for the first state that is not loading, and only that state is
                // written to referralState.
                val sent = repository.requestUnit { referralRepository.api.setReferralCode(SetReferralCodeRequest(code)) }
                    .first { it !is LoadingState }
                _referralState.value = sent
                if (sent is ErrorState) {
                    AuthFlowCollector(this@AuthViewModel, 8).emit(sent)
                    return@launch
                }
                inviteCodeSent = true
            }
            // When the invite code has been sent or there is none, the password request runs and
            // its states go to the kind-8 collector.
            repository.requestUnit { repository.authApi.updateUser(UserUpdateRequest(password = password)) }
                .collect(AuthFlowCollector(this@AuthViewModel, 8))
        }
    }

    /** The invite code a new user enters on the set-password step. */
    fun onInviteCodeChanged(code: String) {
        _inviteCode.value = code
    }

    /** The rules were accepted: the new user's sign-in is finished. */
    fun acceptRules() {
        // The load is forced, so data already loaded for the home screen is fetched again after
        // sign-up.
        _needsSignup.value = false
        loadAllData(true)
        emitEvent(LoginSuccessEvent)
    }

    /** Changes the password; a wrong old password gets the server's message. */
    fun changePassword(oldPassword: String, newPassword: String) {
        // A second call is ignored while a change is loading. The kind-0 collector receives all
        // states.
        if (changePasswordState.value is LoadingState) return
        viewModelScope.launch {
            repository.requestUnit {
                repository.authApi.updateUser(UserUpdateRequest(oldPassword = oldPassword, password = newPassword))
            }.collect(AuthFlowCollector(this@AuthViewModel, 0))
        }
    }

    /** Saves the national code and birth date, then asks the server to verify them. */
    fun submitNationalInfo(nationalCode: String, birthDate: String) {
        // The update and the check run in one flow. The check starts only when the update
        // succeeds; otherwise the update's error is the last state. Other exceptions become an
        // ErrorState with the repository's network message, and cancellation is rethrown so the
        // launch still cancels.
        viewModelScope.launch {
            flow<UiState<Unit>> {
                emit(LoadingState())
                try {
                    val update = repository.validatedResponseFlow(
                        repository.authApi.updateUser(UserUpdateRequest(nationalCode = nationalCode, birthDate = birthDate))
                    ).first { it !is LoadingState }
                    if (update is SuccessState) {
                        emitAll(repository.validatedResponseFlow(repository.authApi.verifyNationalInfo()))
                    } else {
                        emit(update)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emit(ErrorState(repository.getNetworkErrorMessage(e)))
                }
            }.collect(AuthFlowCollector(this@AuthViewModel, 5))
            // The profile is read again only if the collector has left nationalInfoState as a
            // success.
            if (nationalInfoState.value is SuccessState) {
                fetchProfile()
            }
        }
    }

    /** Saves the national code from its sheet (`PATCH user`), then reads the profile again. */
    fun submitNationalCode(nationalCode: String) {
        if (nationalInfoState.value is LoadingState) return
        // The code is converted to ASCII digits and trimmed before sending. A second call is
        // ignored while national info is loading.
        val code = DigitConverter.toAsciiDigits(nationalCode).trim()
        viewModelScope.launch {
            repository.requestUnit { repository.authApi.updateUser(UserUpdateRequest(nationalCode = code)) }
                .collect(AuthFlowCollector(this@AuthViewModel, 5))
            if (nationalInfoState.value is SuccessState) {
                fetchProfile()
            }
        }
    }

    /** The start-up load ([loadAllData]); [force] loads again what was loaded. */
    fun loadInitialData(force: Boolean) {
        // The same as loadAllData.
        loadAllData(force)
    }

    /** Reads the signed-in user's profile again. */
    fun loadUserProfile() {
        viewModelScope.launch {
            fetchProfile()
        }
    }

    /** A screen that shows the user came back: its profile is read again. */
    fun onResume() {
        // Reads only the profile, not config or wallet.
        loadUserProfile()
    }

    /** Reloads what the home tabs show. */
    fun loadHomeData() {
        // Forced, so it reloads everything even after a first load.
        loadAllData(true)
    }

    /** Loads the next page of wallet transactions once the list is scrolled to its end. */
    fun loadMoreTransactions() {
        // Asked while the first page loads, the next page is loaded once that load has ended.
        if (_transactionsLoading.value) {
            loadMoreRequested = true
            return
        }
        // No page is asked for after an empty page, or while another page is loading.
        if (!hasMorePages || _transactionsLoadingMore.value) return
        val generation = transactionsGeneration
        // Example: with currentPage 2, this asks for page 3. currentPage moves only on success, so
        // a failed page is asked for again next time.
        val page = currentPage + 1
        _transactionsLoadingMore.value = true
        transactionsJob = viewModelScope.launch {
            try {
                repository.request { walletRepository.api.getWalletTransactions(page) }.collect { state ->
                    if (generation != transactionsGeneration) return@collect
                    when (state) {
                        is SuccessState -> {
                            val previous = walletTransactionData
                            // The server pages by offset, so a transaction added since the last page
                            // repeats rows already held there; those are not added again.
                            val merged = if (previous == null) state.data
                            else previous.copy(transaction = previous.transaction + (state.data.transaction - previous.transaction.toSet()))
                            walletTransactionData = merged
                            _walletTransactionsState.value = SuccessState(merged, state.message, state.code)
                            currentPage = page
                            // Based on the page's raw row count, so a page of only repeats still
                            // allows the next page.
                            hasMorePages = state.data.transaction.isNotEmpty()
                        }
                        is ErrorState -> handleAuthFailure(state.message, state.code)
                        else -> Unit
                    }
                }
            } finally {
                // After a reset or a newer first-page load, the flag is already owned elsewhere
                // and is not touched here.
                if (generation == transactionsGeneration) {
                    _transactionsLoadingMore.value = false
                }
            }
        }
    }

    /** Pull to refresh: wallet and its first page of transactions again. */
    fun refreshWallet() {
        // The reset clears paging at once. fetchWalletTransactions then raises the generation
        // again when it starts, after the wallet request.
        resetTransactions()
        viewModelScope.launch {
            fetchWallet()
            fetchWalletTransactions()
        }
    }

    fun setThemeMode(mode: ThemeMode) {
        // Stores the key and updates the flow. The init block applies only the language, not the
        // night mode.
        preferenceManager.setThemeMode(mode.key)
        _themeMode.value = mode
    }

    /**
     * Downloads the update APK from [url], checks it against [checksum] and hands it to the system
     * installer; a mismatch or a failed download ends in [UpdateState.Error].
     */
    fun startUpdate(url: String, checksum: String) {
        viewModelScope.launch {
            // The progress callback writes Downloading with its value. A LoadingState below writes
            // Downloading(0) only when no progress is shown yet.
            UpdateDownloader(repository, url, checksum) { progress ->
                apkUpdateState.value = UpdateState.Downloading(progress)
            }.collect { result ->
                when (result) {
                    // Repeated loading results keep the progress already shown.
                    is LoadingState -> if (apkUpdateState.value !is UpdateState.Downloading) {
                        apkUpdateState.value = UpdateState.Downloading(0)
                    }
                    is ErrorState -> {
                        // The server's message is used when present, and the fixed text only when
                        // it is null. The message is shown both in the update state and as an
                        // error event.
                        val message = result.message ?: "\u062e\u0637\u0627 \u062f\u0631 \u0641\u0631\u0622\u06cc\u0646\u062f \u0622\u067e\u062f\u06cc\u062a"
                        apkUpdateState.value = UpdateState.Error(message)
                        events.emit(ShowMessageEvent(message, StatusType.ERROR))
                    }
                    is SuccessState -> {
                        // A false result means installing unknown apps is not allowed yet; the
                        // settings screen was opened and the file waits.
                        apkUpdateState.value = try {
                            // An exception from installApk becomes an Error state with its message
                            // appended to the fixed text.
                            if (installApk(context, result.data)) UpdateState.Installing else UpdateState.WaitingInstallPermission
                        } catch (e: Exception) {
                            Log.e("AuthViewModel", "Install Error", e)
                            UpdateState.Error("\u062e\u0637\u0627 \u062f\u0631 \u0634\u0631\u0648\u0639 \u0646\u0635\u0628: " + e.message)
                        }
                    }
                }
            }
        }
    }

    /** True when a session is stored. */
    suspend fun isUserAuthorized(): Boolean = checkRefreshTokenOnStartup()

    /** Sends the push token of this device to the server when a session is stored. */
    fun registerDeviceToken() {
        // Unlike the one-argument overload, this checks for a session first, and that check can
        // clear an access token that has no refresh token.
        viewModelScope.launch {
            if (checkRefreshTokenOnStartup()) {
                fcmTokenSyncManager.syncToken()
            }
        }
    }

    /** Signs out on the server (`POST auth/logout`), clears the session and goes to the login screen. */
    fun logout() {
        viewModelScope.launch {
            try {
                // Only the first state that is not loading is awaited. A failure, including a flow
                // that ends with only loading states, is logged and local sign-out still happens.
                ConfigFetchFlow(repository, 1)().first { it !is LoadingState }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.d("AuthSessionDebug", "logout request failed: ${e.message}")
            }
            // Tokens and preferences are cleared and state reset before LogoutEvent, so the login
            // screen starts clean.
            tokenManager.clearSession()
            preferenceManager.reset()
            resetAll()
            events.emit(LogoutEvent)
        }
    }


    companion object {
        fun isProfileIncomplete(response: UserResponse): Boolean {
            // With no user the profile is not incomplete. Otherwise it is incomplete unless both
            // flags are exactly true, so null counts as not verified.
            val user: UserData = response.user ?: return false
            return user.personalInfoVerified != true || user.nationalInfoVerified != true
        }

        fun normalizeLanguage(language: String?): String {
            // Example: " EN " becomes "en", while null, "" or whitespace becomes "fa".
            return language?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: "fa"
        }
    }
}

// Sends a failure of one request to the remote log.
internal fun logFailure(prefix: String, message: String?, viewModel: AuthViewModel) {
    // A null message sends the prefix alone, and logRemote drops it unless config enables logging
    // with a non-empty URL.
    viewModel.logRemote(prefix + (message ?: ""))
}
