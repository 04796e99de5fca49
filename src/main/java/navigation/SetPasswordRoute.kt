package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.SetPasswordScreen
import support.SupportHandler

/**
 * Composable content for the set-password destination.
 */
internal fun SetPasswordRoute(
    viewModel: AuthViewModel,
    supportHandler: SupportHandler,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val configState = viewModel.configState.collectAsState()
    val language = viewModel.language.collectAsState()
    val supportNumber = configState.value?.supportNumber ?: "02100000000"
    SetPasswordScreen(
        supportNumber,
        viewModel,
        language.value,
        { navController.popBackStack() },
        true,
        2,
        3,
        supportHandler,
    )
}
