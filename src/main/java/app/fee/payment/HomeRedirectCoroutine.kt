/*
 * Decides whether to reload fees for a stored plate or to send the user back to the home screen,
 * using state held by the caller. When all four id states are set, it marks navigation as in
 * progress and converts the ids to strings, passing the car id through
 * app.support.mapDigitToLetter. It then starts loadFeesByPlate in the view model's scope and
 * removes four plate keys from the SavedStateHandle. Otherwise, if a refresh is running with an
 * EmptyState payment and no navigation underway, it waits briefly and navigates to the home route.
 */
package app.fee.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun startHomeRedirect(
    viewModel: PayFeeViewModel,
    sessionStore: SavedStateHandle,
    navController: NavController,
    intent: State<Int?>,
    carId: State<Int?>,
    billId: State<Int?>,
    paymentId: State<Int?>,
    isNavigatingToHome: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    paymentState: State<PayFeeUiState>,
) {
    if (intent.value != null && carId.value != null && billId.value != null && paymentId.value != null) {
        // This is set first, so a later call skips the else-if branch, which needs
        // isNavigatingToHome to be false.
        isNavigatingToHome.value = true
        val payNumber = intent.value.toString()
        val letter = app.support.mapDigitToLetter(carId.value.toString())
        val billNumber = billId.value.toString()
        val paymentType = paymentId.value.toString()
        // launch returns at once, so the keys below are removed without waiting for
        // loadFeesByPlate to finish.
        viewModel.viewModelScope.launch {  
            viewModel.loadFeesByPlate(payNumber, letter, billNumber, paymentType)  
        }  
        // the plate parts have been consumed
        sessionStore.remove<Any>("fd")  
        sessionStore.remove<Any>("char")  
        sessionStore.remove<Any>("sd")  
        sessionStore.remove<Any>("city")   
    } else if (isRefreshing.value && !isNavigatingToHome.value && paymentState.value is EmptyState) {  
        // The 300 ms pause can be cancelled; if the calling coroutine is cancelled during it, no
        // navigation happens.
        delay(300)  
        try {  
            navController.navigate("home_screen")  
        } catch (e: Exception) {  
            // If the plain navigate throws, it is tried once more with NavigateHome options, and a
            // second exception is swallowed.
            try {  
                navController.navigate("home_screen", NavigateHome)  
            } catch (e2: Exception) {
            }  
        }  
    }
}
