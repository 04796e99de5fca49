/*
 * Renders the fee payment screen from the flows of PayFeeViewModel and from plate values that
 * another screen writes into this back stack entry's saved state. Whenever those four values
 * change, startHomeRedirect runs with the view model, the navigation controller and the saveable
 * payment and navigation flags, which it can read and set. Error events appear as a dialog or a
 * toast, and each path ends by calling resetState. A server error replaces the content, and
 * otherwise an offline overlay is drawn above it.
 */
package ir.ralbeto.app.screens.fee

import android.widget.Toast

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import app.fee.payment.ErrorState
import app.fee.payment.PayFeeStateContent
import app.fee.payment.PayFeeViewModel
import app.fee.payment.startHomeRedirect
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen

@Composable
fun ErrorModal(message: String, onDismiss: () -> Unit) {
    // Tapping the button and dismissing the dialog both call onDismiss, so the caller's cleanup
    // runs either way.
    AlertDialog(onDismissRequest = onDismiss, confirmButton = { TextButton(onClick = onDismiss) { Text("باشه") } }, title = { Text("خطا") }, text = { Text(message) }, shape = RoundedCornerShape(20), containerColor = Color.White)
}
@Composable
fun PayFeeScreen(navController: NavController, viewModel: PayFeeViewModel = hiltViewModel()) {
    val uiState by viewModel.errorEvents.collectAsState(); val isLoadingState = viewModel.isLoading.collectAsState(); val isLoading by isLoadingState; val isOffline by viewModel.isOffline.collectAsState(); val hasServerError by viewModel.isServerError.collectAsState(); val errorMessage by viewModel.errorMessage.collectAsState()
    // rememberSaveable keeps these flags across recreation; two are held as MutableState objects
    // so that the functions they are passed to can set them.
    var navigateBack by rememberSaveable { mutableStateOf(false) }; val paymentInProgressState = rememberSaveable { mutableStateOf(false) }; var paymentInProgress by paymentInProgressState; val navigatingHome = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // Plate parts returned by another screen through the saved state handle
    navController.currentBackStackEntry?.savedStateHandle?.let { savedState -> val fd = savedState.getLiveData<Int>("fd").observeAsState(); val char = savedState.getLiveData<Int>("char").observeAsState(); val sd = savedState.getLiveData<Int>("sd").observeAsState(); val city = savedState.getLiveData<Int>("city").observeAsState(); val state = viewModel.errorEvents.collectAsState(); LaunchedEffect(fd.value, char.value, sd.value, city.value) { startHomeRedirect(viewModel, savedState, navController, fd, char, sd, city, navigatingHome, paymentInProgressState, state) } }
    (uiState as? ErrorState)?.let { errorState -> val msg = errorState.message; if (msg.contains("کیف پول") || msg.contains("موفق")) ErrorModal(msg) { viewModel.resetState(); paymentInProgress = false } else LaunchedEffect(msg) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); viewModel.resetState() } }
    // The flag is cleared before popping, so a rerun of this effect caused by its other keys does
    // not pop the stack again.
    LaunchedEffect(navigateBack, uiState, paymentInProgress) { if (navigateBack) { navigateBack = false; navController.popBackStack() } }
    Box(Modifier.fillMaxSize().background(Color.White)) {
        // A server error takes precedence over the normal content; a null message falls back to
        // the fixed text, and the screen's callback goes through resetState.
        if (hasServerError) ServerErrorScreen(errorMessage ?: "خطا در ارتباط با سرور") { viewModel.resetState() }
        else Crossfade(uiState, animationSpec = tween(400), label = "FeeTransition") { state -> PayFeeStateContent(state, paymentInProgressState, navController, viewModel, isLoadingState) }
        // Drawn after the content inside the Box, so the overlay lies on top of it.
        if (isOffline && !hasServerError) ConnectivityStatusOverlay(true, null)
    }
}
