package app.services

import app.base.BaseTopBarViewModel
import app.core.platform.ApiSuccess
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.core2.DigitNormalizer
import app.api.ApiService
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.data.network.dto.VoucherRequestDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VoucherViewModel(
    internal val apiService: ApiService,
    override val connectivityObserver: ConnectivityObserver
) : BaseTopBarViewModel() {

    internal val _uiState = MutableStateFlow(VoucherInquiryUiState())
    val uiState = _uiState.asStateFlow()

    init {
        observeConnectivity()
        // The icons load first; the top bar and content show once they have arrived.
        launchLoad({ loadIcons() }, isDataSufficient = false)
    }

    /**
     * Input that is empty after trimming is rejected here with an error message, without a network
     * call.
     */
    fun applyDiscountCode(identity: String) {
        // Trim, then normalize Persian/Arabic digits to Latin for API stability.
        val cleanTag = DigitNormalizer.toEnglishDigits(identity.trim())
        // The check runs after normalization, so whitespace-only input such as "  " is rejected
        // before any request.
        if (cleanTag.isBlank()) {
            _uiState.update { it.copy(localError = "لطفاً شناسه تخفیف را وارد کنید") }
            return
        }

        launchLoad({
            // The previous voucher and error are cleared first, so a stale result never appears
            // beside the new request.
            _uiState.update { it.copy(localError = null, voucher = null) }

            // Wrap network call with ApiErrorHandler to get a typed result.
            val result = ApiErrorHandler.safeCall {
                val payload = VoucherRequestDto(
                    identity = cleanTag
                )
                apiService.applyVoucher(payload)
            }

            when (result) {
                is ApiSuccess -> {
                    val responseBody = result.data
                    // Only the first voucher is used. A null or empty list counts as not found and
                    // shows the server's Persian message or the fallback.
                    val voucher = responseBody.data.firstOrNull()

                    if (voucher != null) {
                        _uiState.update { it.copy(voucher = voucher) }
                    } else {
                        // Show server message when voucher is missing or invalid.
                        val errorMessage = responseBody.fa.ifEmpty { "کد تخفیف یافت نشد" }
                        _uiState.update { it.copy(localError = errorMessage) }
                    }
                }

                is ErrorResult -> {
                    // Show the error and report it; codes of 500 and above count as server errors.
                    val message = result.message
                    _uiState.update { it.copy(localError = message) }
                    // A missing code counts as 0, so it is not reported as a server error. For
                    // example, null gives false and 503 gives true.
                    reportError(message, isServerError = (result.code ?: 0) >= 500)
                }
            }
        }, isDataSufficient = true)
    }
}
