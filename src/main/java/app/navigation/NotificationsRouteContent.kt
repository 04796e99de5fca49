package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.notifications.NotificationsScreen

@Composable
internal fun NotificationsRouteContent(
    authViewModel: AuthViewModel,
    viewModel: NotificationsViewModel,
    navController: NavHostController,
) {
    // collectAsState keeps the screen recomposing with the latest language while this
    // destination is shown.
    NotificationsScreen(authViewModel.language.collectAsState().value, { navController.popBackStack() }, viewModel)
}
