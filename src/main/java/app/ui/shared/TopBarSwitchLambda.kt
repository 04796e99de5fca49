/*
 * Chooses which top bar to draw from a numeric index, and passes each choice the same navigation
 * controller.
 */
package app.ui.shared

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.about.AboutUsTopBar
import ir.ralbeto.app.screens.error.ErrorTopBar
import ir.ralbeto.app.screens.notifications.NotificationsScreen
import ir.ralbeto.app.screens.notifications.NotificationsTopBar
import ir.ralbeto.app.screens.search.CarTrafficTopBar
import ir.ralbeto.app.screens.wallet.AddCreditTopBar

class TopBarSwitchLambda(val topBarData: NavController, val changed: Int, val topBarIndex: Int) {
    @Composable 
    operator fun invoke() {
        // Indexes 0 to 4 each map to one composable, with index 2 mapping to NotificationsScreen;
        // any other value, such as 5 or -1, draws AddCreditTopBar.
        when (topBarIndex) {
            0 -> AboutUsTopBar(topBarData)
            1 -> ErrorTopBar(topBarData)
            2 -> NotificationsScreen(topBarData)
            3 -> NotificationsTopBar(topBarData)
            4 -> CarTrafficTopBar(topBarData)
            else -> AddCreditTopBar(topBarData)
        }
    }
}
