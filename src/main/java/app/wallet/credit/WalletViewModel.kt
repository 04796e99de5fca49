/*
 * Holds the wallet top-up state in one MutableStateFlow of AddCreditUiState and derives read-only
 * flows from it for the screen. Before the form is used, checkAndRefreshSession refreshes the
 * access token when it is within 50 seconds of expiry. It then fills the payment methods and
 * suggested prices from JSON cached in SessionManager. A card-terminal answer arrives through
 * handlePaymentResponse, which stores it as a PosResult; handlePaymentResult then turns it into a
 * DepositRequest and saves it as a pending deposit in SessionManager. Server deposit answers go
 * through onDepositResult, which sets a redirect address, a success balance or an error message.
 */
package app.wallet.credit

import androidx.lifecycle.viewModelScope
import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.PendingWalletDeposit
import ir.ralbeto.app.data.network.dto.TokenResponse
import app.core.platform.ApiSuccess
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.core2.DigitNormalizer
import app.api.ApiService
import app.session.SessionManager
import app.support.letterToIndex
import ir.ralbeto.app.data.network.dto.RefreshTokenRequest
import kotlinx.coroutines.Dispatchers
import app.base.BaseViewModel
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.data.network.dto.DepositResponse
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import org.json.JSONObject
import retrofit2.Response

class WalletViewModel(
    internal val apiService: ApiService,
    internal val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    companion object {
        /**
         * Parses a plate stored as four dash-separated parts, e.g. "12-X-345-67", into three
         * numbers plus the letter's index from letterToIndex. Null or blank input, any part
         * count other than four, or any exception while converting gives null.
         */
        fun parseCarPlate(plate: String?): CarPlate? {
            if (plate.isNullOrBlank()) return null
            return try {
                // A plate with more or fewer dashes gives a part count other than four and returns
                // null. A non-numeric first, third or fourth part throws in toInt and is caught
                // below.
                val parts = plate.split("-")
                if (parts.size == 4) {
                    CarPlate(
                        parts[0].toInt(),
                        letterToIndex(parts[1]),
                        parts[2].toInt(),
                        parts[3].toInt()
                    )
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Holds the raw plate text set by the member parseCarPlate; it is only parsed when a deposit
     * is built without a wallet owner.
     */
    var activeCarId: String? = null
    /**
     * When set, deposits are made to this owner id; when null, they are made by mobile number with
     * the car plate instead.
     */
    var walletUuid: String? = null

    internal val state = MutableStateFlow(
        AddCreditUiState(emptyList(), emptyList(), false, false, false, null, null, null, null)
    )
    val uiState: StateFlow<AddCreditUiState> = state.asStateFlow()
    /**
     * This alias points at the same flow as state, so updates through either name reach uiState
     * and the derived flows.
     */
    private val _uiState get() = state

    /** New balance text after a successful deposit. */
    val balance: StateFlow<String?> = state.map { it.newBalance }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val paymentMethods: StateFlow<List<TileMenu>> = state.map { it.paymentMethods }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedPaymentMethod = MutableStateFlow(-1)

    internal val merchantId = "YOUR_PAYGATE_ID"

    /**
     * Keeps the owner id the screen was opened with, refreshes the session when it is about to
     * expire and loads the payment methods and suggested prices from the cached init data.
     */
    suspend fun checkAndRefreshSession(ownerId: String? = walletUuid): Boolean {
        // With no argument the default is the current walletUuid, so the stored owner stays as it
        // is.
        walletUuid = ownerId
        // Only a failed session refresh returns false; the cache steps below cannot make this
        // method fail.
        if (!refreshSessionIfNeeded()) return false
        try {
            val menuJson = sessionManager.cachedMenuItemsFlow.firstOrNull()
            val pricesJson = sessionManager.cachedSuggestPricesFlow.firstOrNull()
            // A missing or empty cache gives an empty list. Malformed JSON throws, is logged, and
            // leaves the state unchanged while the method still returns true.
            val prices = if (!pricesJson.isNullOrEmpty()) Json.decodeFromString(ListSerializer(Long.serializer()), pricesJson) else emptyList()
            val methods = if (!menuJson.isNullOrEmpty()) Json.decodeFromString(ListSerializer(TileMenu.serializer()), menuJson)
                .filter { it.tile == "paymentMethod" }.sortedBy { it.position } else emptyList()
            state.update { it.copy(suggestPrices = prices, paymentMethods = methods) }
        } catch (e: Exception) {
            Log.e("AddCreditVM", "Error loading from cache", e)
        }
        return true
    }

    /** Keeps the plate of the car the top-up is for, as the fee screen hands it on. */
    fun parseCarPlate(plate: String?) {
        activeCarId = plate
    }

    /** A deposit answer: a gateway address is opened, a balance shows the success dialog. */
    internal fun onDepositResult(response: Response<DepositResponse>) {
        // A request counts as failed on a non-success HTTP code, a missing body, or a status other
        // than "success". The message is taken first from the body's fa field, then from message,
        // then from the parsed error body, and finally from the fixed default text.
        val body = response.body()
        if (!response.isSuccessful || body == null || body.status != "success") {
            val error = body?.fa ?: body?.message ?: ApiErrorHandler.parseErrorMessage(response.errorBody()?.string())
            state.update { it.copy(userErrorMessage = error ?: "خطا در ثبت پرداخت") }
            return
        }
        if (body.url != null) {
            state.update { it.copy(redirectUrl = body.url) }
        } else {
            // The balance is divided by 10 and grouped, so 123450 is shown as "12,345". Without a
            // balance, the fixed success text is shown.
            val balance = body.data?.balance?.let { it / 10 }
            state.update { it.copy(showSuccessDialog = true, newBalance = if (balance != null) "%,d".format(balance) else "موفق") }
        }
    }

    /** The card terminal's answer, handed back through the shared payment view model. */
    fun handlePaymentResponse(
        context: Context,
        response: JSONObject?,
        shared: PaymentSharedViewModel,
        phone: MutableState<String>,
        amount: MutableState<String>
    ) {
        if (response == null) return
        // The shared terminal result is cleared so the same answer is not handled again. A null
        // response returns before this step and leaves it in place.
        shared.posResultFlow.value = null
        // optString gives "" for a missing key, so every PosResult field is a non-null string.
        val field = { key: String -> response.optString(key) }
        state.update {
            it.copy(paymentResult = PosResult(field("status"), field("amount"), field("dateTime"), field("shaparakId"),
                field("shaparakMsg"), field("rrn"), field("traceNumber"), field("cardMask"), field("bank"),
                field("posId"), field("terminal"), field("acceptor")))
        }
    }

    /** Sends an approved terminal payment as a deposit and clears the inputs. */
    fun handlePaymentResult(
        context: Context,
        result: PosResult?,
        amount: MutableState<String>,
        phone: MutableState<String>
    ) {
        if (result == null) return
        // The stored result is cleared before submitting, so the state no longer holds a result
        // that has already been handed on.
        state.update { it.copy(paymentResult = null) }
        submitPosPayment(result, amount.value, phone.value)
        // The amount and phone are read into submitPosPayment before these holders are cleared.
        amount.value = ""
        phone.value = ""
    }

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    init {
        observeConnectivity()
        viewModelScope.launch { refreshSessionIfNeeded() }
    }

    private suspend fun refreshSessionIfNeeded(): Boolean {
        // Time is taken in whole seconds to match the stored expiry, which is compared as absolute
        // seconds.
        val now = System.currentTimeMillis() / 1000
        val expiresAt = sessionManager.tokenExpiresAt.first()
        // The current token is still valid for more than 50 seconds
        if ((expiresAt ?: 0L) - now > 50L) return true

        val refreshToken = sessionManager.refreshTokenFlow.first()
        if (refreshToken.isNullOrBlank()) {
            _uiState.update { it.copy(userErrorMessage = "نشست شما منقضی شده است. لطفاً دوباره وارد شوید") }
            sessionManager.clearSession()
            return false
        }

        val result = ApiErrorHandler.safeCall { apiService.refreshToken(RefreshTokenRequest(refreshToken = refreshToken)) }
        // Only an ErrorResult shows a message and clears the session; any other non-success result
        // returns false and keeps the session.
        if (result !is ApiSuccess) {
            if (result is ErrorResult) {
                _uiState.update { it.copy(userErrorMessage = result.message) }
                sessionManager.clearSession()
            }
            return false
        }

        val tokenResponse: TokenResponse = result.data
        // expiresIn is treated as an absolute time in seconds, the same way as the stored expiry.
        val remaining = (tokenResponse.expiresIn ?: 0L) - System.currentTimeMillis() / 1000
        if (tokenResponse.status != "success") {
            _uiState.update { it.copy(userErrorMessage = tokenResponse.fa) }
            sessionManager.clearSession()
            return false
        }
        if (remaining <= 50L) {
            _uiState.update { it.copy(userErrorMessage = "اعتبار توکن جدید کافی نیست") }
            sessionManager.clearSession()
            return false
        }

        val user = tokenResponse.user
        // If the response carries no new refresh token, the old one is kept. Missing Persian names
        // are stored as empty strings.
        withContext(Dispatchers.IO) {
            sessionManager.updateToken(
                tokenResponse.accessToken,
                tokenResponse.refreshToken ?: refreshToken,
                tokenResponse.expiresIn,
                user.firstName.fa ?: "",
                user.lastName.fa ?: ""
            )
        }
        withContext(Dispatchers.IO) {
            sessionManager.markLoggedIn()
        }
        return true
    }

    internal fun submitPosPayment(posResult: PosResult, amountStr: String, phoneNumber: String) {
        // Digits are normalized before parsing, and the result is multiplied by 10. For example,
        // "5000" gives 50000, while text that is not a number gives 0.
        val amountLong = DigitNormalizer.toEnglishDigits(amountStr).toLongOrNull() ?: 0L
        val amountRial = amountLong * 10
        val mobileDigits = DigitNormalizer.toEnglishDigits(phoneNumber)

        val uuid = walletUuid
        val requestDto = if (uuid != null) {
            DepositRequest(
                amount         = amountRial,
                owner          = uuid,
                src            = "pos.parkit",
                terminal       = posResult.terminal,
                rrn            = posResult.rrn,
                traceNumber    = posResult.traceNumber,
                cardMaskNumber = posResult.cardMask
            )
        } else {
            DepositRequest(
                amount         = amountRial,
                mobile         = mobileDigits,
                src            = "pos.parkit",
                terminal       = posResult.terminal,
                rrn            = posResult.rrn,
                traceNumber    = posResult.traceNumber,
                cardMaskNumber = posResult.cardMask,
                carPlate       = Companion.parseCarPlate(activeCarId)
            )
        }
        // The request is passed to launchRequest only to be written as a pending deposit. src is
        // set to a fixed value in both branches above, so the !! cannot fail here.
        launchRequest({ savePendingDeposit(requestDto.src!!, requestDto, true) }, true)
    }

    private suspend fun savePendingDeposit(
        source: String,
        requestDto: DepositRequest,
        isLocalVoucher: Boolean
    ) {
        // Each pending entry gets a fresh random id, so saving the same request twice gives two
        // distinct entries.
        val requestId = UUID.randomUUID().toString()
        val pendingDeposit = PendingWalletDeposit(
            requestId,
            source,
            requestDto,
            System.currentTimeMillis(),
            isLocalVoucher
        )

        // Save locally as pending request
        sessionManager.savePendingDeposit(
            Json.encodeToString(PendingWalletDeposit.serializer(), pendingDeposit)
        )
    }

}
