package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import f7.NavBackStackEntry
import ir.ralbeto.app.ui.features.system.MaintenanceScreen
import app.action.AnimatedContentScope

/**
 * The message is collected as Compose state, so the screen recomposes whenever it changes.
 */
internal fun MaintenanceContent(
    viewModel: AuthViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MaintenanceScreen(
        viewModel.message.collectAsState().value as String
    )
}
