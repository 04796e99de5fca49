package app.wallet.credit

import app.serial.PaymentPayload

/**
 * paymentConfig is the only field with a default. posLaunchRequest and paymentResult share the
 * PaymentPayload type.
 */
data class AddCreditUiState(
    val suggestPrices: List<Long>,
    val paymentMethods: List<String>,
    val paymentConfig: Any? = null,
    val showConfirmDialog: Boolean,
    val showSuccessDialog: Boolean,
    val showRefundDialog: Boolean,
    val newBalance: String?,
    val posLaunchRequest: PaymentPayload?,
    val paymentResult: PaymentPayload?,
    val userErrorMessage: String?
)
