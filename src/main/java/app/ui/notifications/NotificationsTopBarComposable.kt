package app.ui.notifications

import androidx.compose.runtime.Composable
import f7.v_2
import ir.ralbeto.app.screens.notifications.NotificationsTopBar

@Composable
fun NotificationsTopBarComposable(navController: v_2) {
    NotificationsTopBar(navController)
}
