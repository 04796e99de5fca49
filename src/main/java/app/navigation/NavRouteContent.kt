package app.navigation

import androidx.compose.runtime.Composable
import app.navigator.Navigator
import ir.ralbeto.app.ui.navigation.showMainPagerRedirect

/**
 * Returns a composable that renders any route through showMainPagerRedirect.
 */
internal fun NavRouteContent(
    navigator: Navigator,
    backStack: f7.n0_2,
    graphBuilder: u2.b1_2
): @Composable (String) -> Unit = { route ->
    showMainPagerRedirect(navigator, backStack, graphBuilder, route)
}
