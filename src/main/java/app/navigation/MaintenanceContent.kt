package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.system.MaintenanceScreen

/**
 * The language is collected as Compose state, so the screen recomposes whenever it changes.
 */
@Composable
internal fun MaintenanceContent(
    authViewModel: AuthViewModel
) {
    MaintenanceScreen(
        authViewModel.language.collectAsState().value
    )
}
