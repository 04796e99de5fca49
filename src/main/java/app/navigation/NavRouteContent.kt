/*
 * Builds a composable lambda that takes a route string and forwards it, with the navigator, back
 * stack and mutable graph state, to showMainPagerRedirect.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.theme.ParkColors
import ir.ralbeto.app.ui.navigation.showMainPagerRedirect

internal fun NavRouteContent(
    navigator: ParkColors,
    backStack: NavHostController,
    graphBuilder: MutableState<String?>
): @Composable (String) -> Unit = { route ->
    showMainPagerRedirect(navigator, backStack, graphBuilder, route)
}
