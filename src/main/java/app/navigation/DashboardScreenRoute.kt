package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.navigation.showMainPagerRedirect
import app.theme.ParkColors

/**
 * Destination content that ignores its scope and back stack entry and always shows the main pager
 * redirect for "dashboard_screen".
 */
class DashboardScreenRoute(
    private val graph: ParkColors,
    private val navigator: NavHostController,
    private val stateHolder: MutableState<Boolean>
) :
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        showMainPagerRedirect(graph, navigator, stateHolder, "dashboard_screen")
    }
}
