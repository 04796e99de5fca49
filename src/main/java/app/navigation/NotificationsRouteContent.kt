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
    private val viewModel: AuthViewModel,
    private val notificationsViewModel: NotificationsViewModel,
    private val navigator: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // collectAsState keeps the screen recomposing with the latest login result while this
        // destination is shown.
        NotificationsScreen(viewModel.loginResultState.collectAsState().value, BackAction(navigator, 4), notificationsViewModel)
    }

}
