package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.profile.privacy.ChangePasswordScreen
import app.viewmodel.AuthViewModel
import viewmodel.PrivacyViewModel

/**
 * The password view model is scoped to this destination's back stack entry and works over the
 * shared AuthViewModel's repository.
 */
@Composable
internal fun ChangePasswordDestination(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    val selectedLanguage by authViewModel.language.collectAsState()
    val viewModel = viewModel { PrivacyViewModel(authViewModel.repository) }
    // A changed password and going back both leave the screen.
    ChangePasswordScreen(
        viewModel = viewModel,
        currentLanguage = selectedLanguage,
        language = selectedLanguage,
        onBackClick = { navController.popBackStack() },
        onPasswordChanged = { navController.popBackStack() }
    )
}
