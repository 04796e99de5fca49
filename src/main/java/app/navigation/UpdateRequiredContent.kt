package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import f7.NavBackStackEntry
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.features.system.UpdateRequiredScreen
import app.action.AnimatedContentScope
import u2.State

/**
 * The update URL falls back to an empty string when the config value is null or lacks one.
 */
internal fun UpdateRequiredContent(
    viewModel: AuthViewModel,
    config: State
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val message = viewModel.message.collectAsState()
    UpdateRequiredScreen(
        (config.value as ConfigResponse?)?.updateUrl.orEmpty(),
        message.value as String
    )
}
