/*
 * Turns a route string into a navigation step, as an object usable wherever a (String) -> Unit
 * callback is expected. Tab routes go to handleBottomNavRoute along with the tab list, start
 * route, coroutine scope, delivery state and scroll state, while non-tab routes in mode 1 go
 * straight to the NavHostController. The private constructor takes the mode explicitly, and each
 * public constructor sets it from the parameter order its caller uses.
 */
package app.navigation

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.navigation.handleBottomNavRoute
import kotlinx.coroutines.CoroutineScope

class RouteHandler private constructor(
    private val mode: Int,
    private val routes: List<String>,
    private val startRoute: String,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val state: MutableState<List<Delivery?>?>,
    private val navGraphState: ScrollState
) : (String) -> Unit {
    /**
     * Callers passing navController second get mode 1.
     */
    constructor(
        routes: List<String>,
        navController: NavHostController,
        startRoute: String,
        scope: CoroutineScope,
        state: MutableState<List<Delivery?>?>,
        navGraphState: ScrollState
    ) : this(
        mode = 1,
        routes = routes,
        startRoute = startRoute,
        scope = scope,
        navController = navController,
        state = state,
        navGraphState = navGraphState
    )

    /**
     * Passing startRoute second selects this overload and mode 0. The parameter types differ by
     * position, so the argument order at the call site alone decides the mode.
     */
    constructor(
        routes: List<String>,
        startRoute: String,
        scope: CoroutineScope,
        navController: NavHostController,
        state: MutableState<List<Delivery?>?>,
        navGraphState: ScrollState
    ) : this(
        mode = 0,
        routes = routes,
        startRoute = startRoute,
        scope = scope,
        navController = navController,
        state = state,
        navGraphState = navGraphState
    )

    override fun invoke(route: String) {
        // Mode 0 always uses the bottom navigation handling; otherwise only tab routes do
        when (this.mode) {
            0 -> {
                handleBottomNavRoute(
                    kotlinTabRoutes = this.routes,
                    startRoute = this.startRoute,
                    scope = this.scope,
                    navController = this.navController,
                    state = this.state,
                    navGraphState = this.navGraphState,
                    route = route
                )
            }

            else -> {
                // The check compares whole strings, so a tab route with arguments appended, such
                // as "home?id=3" when the list holds "home", counts as a non-tab route.
                if (routes.contains(route)) {
                    handleBottomNavRoute(
                        kotlinTabRoutes = this.routes,
                        startRoute = this.startRoute,
                        scope = this.scope,
                        navController = this.navController,
                        state = this.state,
                        navGraphState = this.navGraphState,
                        route = route
                    )
                } else {
                    // This path leaves the delivery state and the scroll state untouched.
                    navController.navigate(route, NavOptionsLambda.NAV_OPTION_26)
                }
            }
        }
    }
}
