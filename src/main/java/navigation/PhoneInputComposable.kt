package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.auth.login.PhoneInputScreen
import app.viewmodel.AuthViewModel

/**
 * Content for the phone input route. It forwards the view model, the help sheet callback and the
 * navigation to the code screen to PhoneInputScreen.
 */
@Composable
fun PhoneInputComposable(
    authViewModel: AuthViewModel,
    state: (Boolean) -> Unit,
    navController: NavHostController
) {
    // Keyed on Unit, the effect starts once when this entry enters composition, not on
    // recomposition: a code sent earlier must not open the code screen again.
    LaunchedEffect(Unit) { authViewModel.clearSessionData() }
    // Credentials that the server wants confirmed on this device (2040) lead to the device
    // verification step; leaving that step clears them.
    val pendingUserPass = authViewModel.userPassLoginRoute.collectAsState()
    LaunchedEffect(pendingUserPass.value) {
        if (pendingUserPass.value != null) navController.navigate("device_verification_screen") { launchSingleTop = true }
    }
    PhoneInputScreen(
        authViewModel,
        { phone -> navController.navigate("otp_screen/$phone") { launchSingleTop = true } },
        state
    )
}
