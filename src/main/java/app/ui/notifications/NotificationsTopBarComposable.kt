/*
 * Exposes the screens package's NotificationsTopBar here and passes it the NavController
 * unchanged.
 */
package app.ui.notifications

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.notifications.NotificationsTopBar

@Composable
fun NotificationsTopBarComposable(navController: NavController) {
    NotificationsTopBar(navController)
}
