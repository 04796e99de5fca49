package navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.ui.features.splash.SplashScreen
import app.session2.AppPreferences
import app.viewmodel.AuthViewModel

/**
 * Content for the splash route. It forwards the view model, preferences and the pending parking
 * request to SplashScreen; the route it picks replaces the splash on the back stack.
 */
@Composable
fun SplashScreenComposable(
    authViewModel: AuthViewModel,
    appPreferences: AppPreferences,
    parkingOpenRequest: ParkingOpenRequest?,
    onParkingOpenRequestConsumed: () -> Unit,
    navController: NavHostController
) {
    SplashScreen(
        authViewModel,
        appPreferences,
        parkingOpenRequest,
        onParkingOpenRequestConsumed
    ) { route ->
        navController.navigate(route) {
            popUpTo("splash_screen") { inclusive = true }
        }
    }
}
