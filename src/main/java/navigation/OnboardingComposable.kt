package navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.onboarding.OnboardingScreen
import app.session2.AppPreferences
import app.viewmodel.AuthViewModel

/**
 * Content for the onboarding route. It forwards the view model and preferences to
 * OnboardingScreen; finishing it opens login in its place.
 */
@Composable
fun OnboardingComposable(
    authViewModel: AuthViewModel,
    appPreferences: AppPreferences,
    navController: NavHostController
) {
    OnboardingScreen(authViewModel, appPreferences) {
        navController.navigate("login_screen") {
            popUpTo("onboarding_screen") { inclusive = true }
        }
    }
}
