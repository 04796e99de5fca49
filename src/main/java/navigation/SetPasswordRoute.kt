/*
 * Shows SetPasswordScreen with the support number and language, and passes AuthViewModel itself to
 * the screen. Back pops the stack and the state callback is forwarded unchanged.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.SetPasswordScreen

/**
 * Composable content for the set-password destination.
 */
@Composable
fun SetPasswordRoute(
    authViewModel: AuthViewModel,
    state: (Boolean) -> Unit,
    navController: NavHostController,
) {
    val configState = authViewModel.configState.collectAsState()
    val language = authViewModel.language.collectAsState()
    // This fixed number is used when the config is missing or has no support number.
    val supportNumber = configState.value?.supportNumber ?: "02100000000"
    SetPasswordScreen(
        supportNumber,
        authViewModel,
        language.value,
        { navController.popBackStack() },
        true,
        2,
        3,
        state,
    )
}
