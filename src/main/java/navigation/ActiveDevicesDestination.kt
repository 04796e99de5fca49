/*
 * Renders the active devices screen with the language and config collected from the shared
 * AuthViewModel, so the screen recomposes whenever either flow emits; back pops the nav stack.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreen
import app.privacy.ActiveDevicesViewModel
import app.viewmodel.AuthViewModel

/**
 * Destination content for the active devices route.
 */
@Composable
internal fun ActiveDevicesDestination(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    val selectedLanguage by authViewModel.language.collectAsState()
    val config by authViewModel.configState.collectAsState()
    // hiltViewModel scopes this view model to the current back stack entry, so it lives until the
    // route is popped.
    val viewModel = hiltViewModel<ActiveDevicesViewModel>()
    ActiveDevicesScreen(
        viewModel = viewModel,
        currentLanguage = selectedLanguage,
        userEmail = config?.supportNumber,
        onBackClick = { navController.popBackStack() }
    )
}
