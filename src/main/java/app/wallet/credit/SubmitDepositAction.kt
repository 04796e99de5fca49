/*
 * Validates the deposit form and, if it passes, builds a deposit request and sends it through the
 * wallet view model. Failed phone, amount or method checks show a toast and return, and the first
 * two also set a field error flag. Later checks write userErrorMessage into the view model's state
 * flow. The class is itself a no-argument function, so it can be passed directly as an onClick
 * handler.
 */
package app.wallet.credit

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.core2.DigitNormalizer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.data.network.dto.DepositRequest
import kotlinx.coroutines.flow.update

/**
 * The caller holds all form state as Compose state objects; invoke reads them and writes only the
 * two error flags.
 */
class SubmitDepositAction(
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val phoneRequired: Boolean,
    private val context: Context,
    private val viewModel: WalletViewModel,
    private val phoneState: MutableState<String>,
    private val amountState: MutableState<String>,
    private val phoneErrorState: MutableState<Boolean>,
    private val amountErrorState: MutableState<Boolean>,
    private val paymentMethodState: MutableIntState
) : () -> Unit {

    override fun invoke() {
        keyboard?.hide()
        focusManager.clearFocus()

        val input = phoneState.value
        val normalizedPhone = DigitNormalizer.toEnglishDigits(input)
        val amountText = DigitNormalizer.toEnglishDigits(amountState.value)
        // Commas are stripped so that a grouped entry such as 50,000 becomes 50000 and can later
        // be parsed.
        val normalizedAmount = amountText.replace(",", "")

        // Both flags are cleared on every tap, so only the check that fails this time stays
        // marked.
        phoneErrorState.value = false
        amountErrorState.value = false

        // The phone is checked only when phoneRequired is true. It must start with 09 and have at
        // least 11 characters, so a 10-character entry fails, and no upper bound is enforced.
        if (phoneRequired && (normalizedPhone.isBlank() || normalizedPhone.length < 11 || !normalizedPhone.startsWith("09"))) {
            phoneErrorState.value = true
            Toast.makeText(context, "لطفاً شماره موبایل معتبر وارد کنید", Toast.LENGTH_SHORT).show()
            return
        }

        // Only blank text and the exact text 0 are rejected here; entries such as 00 or letters
        // get through and fail the later parse check.
        if (normalizedAmount.isBlank() || normalizedAmount == "0") {
            amountErrorState.value = true
            Toast.makeText(context, "لطفاً مبلغ معتبری وارد کنید", Toast.LENGTH_SHORT).show()
            return
        }

        // -1 means no method has been chosen; each of these three checks returns before any
        // network work starts.
        if (paymentMethodState.intValue == -1) {
            Toast.makeText(context, "لطفاً روش پرداخت را انتخاب کنید", Toast.LENGTH_SHORT).show()
            return
        }

        val methodIndex = paymentMethodState.intValue

        viewModel.let { vm ->
            val state = vm.state

            if (vm.isOffline.value) {
                state.update {
                    it.copy(
                        userErrorMessage = "عدم دسترسی به اینترنت"
                    )
                }
            } else if (methodIndex == -1) {
                state.update {
                    it.copy(
                        userErrorMessage = "لطفا روش پرداخت را انتخاب کنید"
                    )
                }
            } else {
                val amountToSendLong = DigitNormalizer.toEnglishDigits(normalizedAmount).toLongOrNull()
                if (amountToSendLong == null || amountToSendLong <= 0L) {
                    state.update {
                        it.copy(
                            userErrorMessage = "لطفا مبلغ معتبری وارد کنید"
                        )
                    }
                } else {
                    // Any index above 2 gives an empty key, so the request carries an empty method
                    // and the call is routed to submitDepositOther.
                    val paymentKey = when (methodIndex) {
                        0 -> "ipg"
                        1 -> "pos"
                        2 -> "cash"
                        else -> ""
                    }

                    // The amount is sent multiplied by ten (toman to rial).
                    val request = if (vm.walletUuid != null) {
                        // With an owner id, no mobile or plate is sent. Only ipg gets a return
                        // address in normalizedInvoice. For example, 50000 is sent as 500000.
                        DepositRequest(
                            amount = amountToSendLong * 10,
                            owner = vm.walletUuid,
                            method = paymentKey,
                            referenceData = if (paymentKey == "ipg") "https://app.example/wallet/deposit" else null
                        )
                    } else {
                        // Without an owner id, the normalized mobile and the car plate are sent
                        // instead.
                        DepositRequest(
                            amount = amountToSendLong * 10,
                            mobile = DigitNormalizer.toEnglishDigits(normalizedPhone),
                            method = paymentKey,
                            referenceData = if (paymentKey == "ipg") "https://app.example/wallet/deposit" else null,
                            carPlate = WalletViewModel.parseCarPlate(vm.activeCarId)
                        )
                    }

                    // The when chooses the helper by the same key that went into the request, so
                    // for ipg, pos and cash the method field matches the endpoint called.
                    vm.launchRequest(
                        {
                            vm.onDepositResult(when (paymentKey) {
                                "ipg" -> submitDepositIpg(vm, request)
                                "pos" -> submitDepositPos(vm, request)
                                "cash" -> submitDepositCash(vm, request)
                                else -> submitDepositOther(vm, request)
                            })
                        },
                        true
                    )
                }
            }
        }
    }
}
