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
 * redirect for "parkings_screen".
 */
class ParkingsScreenRoute(
    private val colors: ParkColors,
    private val navController: NavHostController,
    private val version: MutableState<*>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        showMainPagerRedirect(colors, navController, version, "parkings_screen")
    }
}
