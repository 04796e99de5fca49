package app.wallet.credit

import ir.ralbeto.app.data.network.dto.TileMenu


/**
 * paymentConfig is the only field with a default. posLaunchRequest is the request handed to the
 * card terminal and paymentResult its answer.
 */
data class AddCreditUiState(
    val suggestPrices: List<Long>,
    val paymentMethods: List<TileMenu>,
    val showConfirmDialog: Boolean,
    val showSuccessDialog: Boolean,
    val showRefundDialog: Boolean,
    val newBalance: String?,
    val posLaunchRequest: PosLaunchRequest?,
    val paymentResult: PosResult?,
    val userErrorMessage: String?,
    val paymentConfig: Any? = null,
    val redirectUrl: String? = null
)
