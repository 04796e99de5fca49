package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.core.platform.SuccessState
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.DeviceVerificationScreen
import viewmodel.MobileInput

/** Content for the device verification route. */
@Composable
fun DeviceVerificationRoute(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    // The same action is both the system back handler and the screen's own back action.
    val navigateBack: () -> Unit = remember(navController) {
        {
            authViewModel.clearSessionData()
            authViewModel.userPassLoginRoute.value = null
            navController.popBackStack()
        }
    }
    BackHandler(onBack = navigateBack)
    // Once the code is sent to the confirmed mobile, it is entered on the code screen as for a
    // sign-in; the pending credentials are done with.
    val sent = authViewModel.verifyDeviceState.collectAsState()
    LaunchedEffect(sent.value) {
        val mobile = (authViewModel.authInput as? MobileInput)?.mobile
        if (sent.value is SuccessState<*> && mobile != null) {
            authViewModel.verifyDeviceState.value = null
            authViewModel.userPassLoginRoute.value = null
            navController.navigate("otp_screen/$mobile") { launchSingleTop = true }
        }
    }
    DeviceVerificationScreen(authViewModel, navigateBack)
}
