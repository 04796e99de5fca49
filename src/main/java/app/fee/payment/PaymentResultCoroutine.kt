/*
 * Reacts to the outcome of a payment flow. When no search is active, one path shows an error and
 * resets the fee view model. Another reruns a plate search. The card-payment path parses a JSON
 * result and either refreshes the wallet balance or asks the wallet view model to verify a
 * card-reader payment. After a result has been read, that path always ends by setting the shared
 * posResultFlow back to null, and failures reach the user as long toasts.
 */
package app.fee.payment

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.carsearch.ui.PlateFilter
import app.carsearch.ui.PlateSearchUiState
import app.carsearch.ui.PlateSearchViewModel
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import app.wallet.credit.PosResult
import app.wallet.credit.WalletViewModel
import org.json.JSONObject
import java.util.Locale

/**  
 * بازنشانی ViewModel از نتایج پرداخت قبلی  
 */  
fun resetFromPaymentResult(  
    context: Context,  
    paymentErrorMessage: String,  
    viewModel: PayFeeViewModel,  
    isSearchActive: State<Boolean>,  
    isNavigatingToHome: MutableState<Boolean>,  
    shouldRefreshResetter: MutableState<Boolean>,  
) {  
    // While a search is active the whole call does nothing, so not even the error toast is shown.
    if (!isSearchActive.value) {  
        Toast.makeText(context, paymentErrorMessage, Toast.LENGTH_LONG).show()  
        viewModel.resetState()  
        isNavigatingToHome.value = false  
        shouldRefreshResetter.value = false  
    }  
}  
/**  
 * جستجوی خودکار بر اساس پلاک  
 */  
fun searchPlateAfterResult(  
    part1: String,  
    part2: String,  
    part3: String,  
    searchViewModel: PlateSearchViewModel,  
    part4: String,  
    searchUiState: State<PlateSearchUiState>,  
) {  
    // part4 is never checked; for example, parts "", "" and "12" pass. part4 is passed second to
    // searchByPlate, before part2 and part3.
    if ((part1.isNotBlank() || part2.isNotBlank() || part3.isNotBlank()) &&  
        searchUiState.value.searchState is PlateFilter  
    ) {  
        searchViewModel.searchByPlate(part1, part4, part2, part3)  
    }  
}  
/**  
 * هندل کردن پاسخ صفحه‌ی پوز و پرداخت کارت‌خوان  
 */  
fun handlePosResult(  
    posResult: State<JSONObject?>,  
    viewModel: WalletViewModel,  
    context: Context,  
    respository: PaymentSharedViewModel,  
    transactionCode: MutableState<String>,  
    orderIdState: MutableState<String?>,  
) {  
    // When posResult holds null, nothing runs and posResultFlow is left as it is.
    posResult.value?.let { json ->  
        val posResultFlow = respository.posResultFlow  
        try {  
            // optBoolean and optString return the fallback instead of throwing on a missing key,
            // so a result without isIpg is handled as a card-reader result.
            val isIpg = json.optBoolean("isIpg", false)  
            val status = json.optString("status", "")  
            
            if (isIpg) {  
                // A case-insensitive "ok" or "success", or exactly "0", counts as success; for
                // example, "OK" passes and "00" does not.
                val ipgSuccess = status.lowercase(Locale.ROOT) == "ok" ||   
                                status.lowercase(Locale.ROOT) == "success" ||  
                                status == "0"  
                
                if (ipgSuccess) {  
                    // The value of transactionCode is passed to refreshBalance as the phone
                    // number, run through launchRequest with fromCard set to true.
                    val phoneNumber = transactionCode.value  
                    viewModel.launchRequest({ viewModel.refreshBalance(phoneNumber) }, fromCard = true)  
                } else {  
                    Toast.makeText(context, "پرداخت اینترنتی انجام نشد", Toast.LENGTH_LONG).show()  
                }  
            } else {  
                val amount = json.optString("amount", "")  
                val dateTime = json.optString("dateTime", "")  
                // The shaparakId key fills retrievalReferenceNumber, which is separate from the
                // rrn field read below.
                val retrievalReferenceNumber = json.optString("shaparakId", "")  
                val shaparakMsg = json.optString("shaparakMsg", "")  
                val rrn = json.optString("rrn", "")  
                val traceNumber = json.optString("traceNumber", "")  
                val cardMask = json.optString("cardMask", "")  
                val bank = json.optString("bank", "")  
                val posId = json.optString("posId", "")  
                val terminal = json.optString("terminal", "")  
                val acceptor = json.optString("acceptor", "")  
                
                val posResultData = PosResult(  
                    status = status,  
                    amount = amount,  
                    dateTime = dateTime,  
                    retrievalReferenceNumber = retrievalReferenceNumber,  
                    shaparakMsg = shaparakMsg,  
                    rrn = rrn,  
                    traceNumber = traceNumber,  
                    cardMask = cardMask,  
                    bank = bank,  
                    posId = posId,  
                    terminal = terminal,  
                    acceptor = acceptor  
                )  
                
                // Both conditions must hold, status "0" and a shaparakId of "00"; for example,
                // status "0" with shaparakId "05" leads to the failure toast.
                val posSuccess = status == "0" && retrievalReferenceNumber == "00"  
                
                if (posSuccess) {  
                    // orderId may be null here and is passed on unchanged.
                    val orderId = orderIdState.value  
                    viewModel.verifyPosPayment(  
                        posResult = posResultData,  
                        orderId = orderId,  
                        phone = transactionCode.value  
                    )  
                } else {  
                    // The literal text "null", in any letter case, is treated like a blank message
                    // and gives the generic failure text.
                    val errorMsg = if (shaparakMsg.isNotBlank() && !shaparakMsg.equals("null", ignoreCase = true)) {  
                        "تراکنش ناموفق: $shaparakMsg"  
                    } else {  
                        "تراکنش کارتخوان ناموفق بود"  
                    }  
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()  
                }  
            }  
        } catch (e: Exception) {  
            // Exceptions from parsing, from building PosResult or from the view model calls end up
            // here, and the finally block still runs.
            Toast.makeText(context, "خطا در پردازش نتیجه پرداخت", Toast.LENGTH_LONG).show()  
            
        } finally {  
            posResultFlow.value = null  
        }  
    }  
}
