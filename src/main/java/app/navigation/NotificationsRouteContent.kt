package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.notifications.NotificationsScreen

internal class NotificationsRouteContent(
    private val authViewModel: AuthViewModel,
    private val viewModel: NotificationsViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // collectAsState keeps the screen recomposing with the latest language while this
        // destination is shown.
        NotificationsScreen(authViewModel.language.collectAsState().value, { navController.popBackStack() }, viewModel)
    }

}
