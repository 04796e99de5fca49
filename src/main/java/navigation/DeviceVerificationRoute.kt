package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.DeviceVerificationScreen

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
    DeviceVerificationScreen(authViewModel, navigateBack)
}
