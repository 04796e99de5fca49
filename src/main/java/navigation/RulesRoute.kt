/*
 * Shows RulesScreen with the support number and language from AuthViewModel. Back pops the stack,
 * acceptance calls acceptRules, and the state callback is forwarded unchanged.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.RulesScreen

/**
 * Composable content for the rules destination.
 */
@Composable
fun RulesRoute(
    authViewModel: AuthViewModel,
    state: (Boolean) -> Unit,
    navController: NavHostController,
) {
    val configState = authViewModel.configState.collectAsState()
    val language = authViewModel.language.collectAsState()
    // This fixed number is used when the config is not loaded yet or has no support number.
    val supportNumber = configState.value?.supportNumber ?: "02100000000"
    RulesScreen(
        supportNumber,
        language.value,
        { navController.popBackStack() },
        { authViewModel.acceptRules() },
        true,
        3,
        3,
        state,
    )
}
