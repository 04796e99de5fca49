package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.RulesScreen
import support.SupportHandler

/**
 * Composable content for the rules destination.
 */
internal fun RulesRoute(
    viewModel: AuthViewModel,
    supportHandler: SupportHandler,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val configState = viewModel.configState.collectAsState()
    val language = viewModel.language.collectAsState()
    val supportNumber = configState.value?.supportNumber ?: "02100000000"
    RulesScreen(
        supportNumber,
        language.value,
        { navController.popBackStack() },
        { viewModel.acceptRules() },
        true,
        3,
        3,
        supportHandler,
    )
}
