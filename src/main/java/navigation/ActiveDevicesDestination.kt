package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreen
import app.privacy.ActiveDevicesViewModel
import app.viewmodel.AuthViewModel

/**
 * Destination content for the active devices route. Neither the animation scope nor the back stack
 * entry is read here.
 */
internal class ActiveDevicesDestination(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        val selectedLanguage by authViewModel.language.collectAsState()
        val config by authViewModel.configState.collectAsState()
        // hiltViewModel scopes this view model to the current back stack entry, so each visit to
        // this destination has its own instance.
        val viewModel = hiltViewModel<ActiveDevicesViewModel>()
        ActiveDevicesScreen(
            viewModel = viewModel,
            currentLanguage = selectedLanguage,
            userEmail = config?.supportNumber,
            onBackClick = { navController.popBackStack() }
        )
    }
}
