package ir.ralbeto.app.screens.wallet

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Shared between the operator screens: the last answer of the card terminal or the gateway, read
 * by the top-up and fee screens and cleared once handled.
 */
class PaymentSharedViewModel : ViewModel() {
    val posResultFlow = MutableStateFlow<JSONObject?>(null)
    val paymentResponse: StateFlow<JSONObject?> = posResultFlow.asStateFlow()
}
