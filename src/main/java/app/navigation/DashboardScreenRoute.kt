package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.navigation.showMainPagerRedirect
import app.theme.ParkColors

/**
 * Destination content for "dashboard_screen": it always shows the main pager redirect, which
 * opens the dashboard page of the main pager.
 */
@Composable
fun DashboardScreenRoute(
    colors: ParkColors,
    navController: NavHostController,
    version: MutableState<String?>,
) {
    showMainPagerRedirect(colors, navController, version, "dashboard_screen")
}
