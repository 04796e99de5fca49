package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.profile.privacy.ChangePasswordScreen
import app.viewmodel.AuthViewModel
import viewmodel.PrivacyViewModel
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.ui.lambdas.StatusType
import app.viewmodel.ShowMessageEvent
import app.viewmodel.ShowPasswordChangeSuccessEvent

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
    // The result of a change or reset is told on the shared notification bar, as the auth flow's
    // own password change does: the server's error, or the success message.
    val passwordState by viewModel.changePasswordState.collectAsState()
    LaunchedEffect(passwordState) {
        when (val state = passwordState) {
            is ErrorState -> authViewModel.emitEvent(ShowMessageEvent(state.message, StatusType.ERROR))
            is SuccessState -> authViewModel.emitEvent(
                ShowPasswordChangeSuccessEvent(state.message?.trim()?.takeIf { it.isNotBlank() } ?: "گذرواژه با موفقیت تغییر کرد")
            )
            else -> Unit
        }
    }
    // A changed password and going back both leave the screen.
    ChangePasswordScreen(
        viewModel = viewModel,
        currentLanguage = selectedLanguage,
        language = selectedLanguage,
        onBackClick = { navController.popBackStack() },
        onPasswordChanged = { navController.popBackStack() }
    )
}
