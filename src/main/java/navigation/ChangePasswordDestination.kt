package navigation

import actions.NavigationAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.profile.privacy.ChangePasswordScreen
import kotlin.jvm.internal.Lambda
import app.viewmodel.AuthViewModel

/**
 * Reuses the shared AuthViewModel instead of a screen-scoped one, so password state lives as long
 * as that instance does.
 */
class ChangePasswordDestination(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController
) : Lambda<Unit>(2), @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        val selectedLanguage by authViewModel.language.collectAsState()
        val config by authViewModel.configState.collectAsState()
        // Logging out and going back are separate actions, built on the same controller with
        // different mode numbers.
        ChangePasswordScreen(
            viewModel = authViewModel,
            selectedLanguage = selectedLanguage,
            supportNumber = config?.supportNumber,
            onLoggedOut = NavigationAction(navController, 25),
            onBackTap = NavigationAction(navController, 26)
        )
    }
}
