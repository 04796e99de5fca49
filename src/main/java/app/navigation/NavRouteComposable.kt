/*
 * Holds colors, navigator and version state once, so callers can show the main pager redirect for
 * any route.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.navigation.showMainPagerRedirect
import app.theme.ParkColors

class NavRouteComposable(
    private val navGraph: ParkColors,
    private val navigator: NavHostController,
    private val stateHolder: MutableState<String?>
) {
    @Composable
    operator fun invoke(route: String) {
        // Only the route differs between calls; the three constructor values are reused.
        showMainPagerRedirect(navGraph, navigator, stateHolder, route)
    }
}
