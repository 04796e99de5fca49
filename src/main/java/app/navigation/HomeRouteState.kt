package app.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.groups.GroupViewModel
import ir.ralbeto.app.core2.RouteResolver
import ir.ralbeto.app.ui.navigation.navigateToMainTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The routes of the main pager's tabs. */
private val BottomTabRoutes = setOf("home_screen", "cars_screen", "dashboard_screen", "parkings_screen", "profile")

/** The bottom tab that shows [destination], or null when it opens a screen of its own. */
fun bottomTabOf(destination: RootRoute): String? =
    RouteResolver.routeOf(destination)?.takeIf { it in BottomTabRoutes }

/**
 * Opens a root destination (a deep link, a notification target or a dashboard item): a tab of the
 * main pager is selected there, any other route is navigated to. A parking id waits in
 * [pendingParkingId] for the parkings tab, a car id in [openCarId] for the cars tab, and a group
 * id in [membershipCode] for the groups screen.
 */
class HomeRouteState(
    private val navController: NavHostController,
    private val groupViewModel: GroupViewModel,
    private val routes: List<String>,
    private val baseRoute: String?,
    private val scope: CoroutineScope,
    private val selectedTabRoute: MutableState<String?>,
    private val pagerState: PagerState,
    private val pendingParkingId: MutableState<String?>,
    private val membershipCode: MutableState<String?>,
    private val openCarId: MutableStateFlow<String?>,
) : (RootRoute) -> Unit {
    override fun invoke(destination: RootRoute) {
        when (destination) {
            is ParkingDetails -> pendingParkingId.value = destination.parkingId
            is CarDetailsRoute -> openCarId.value = destination.carId
            is JoinGroupById -> {
                membershipCode.value = destination.groupId
                groupViewModel.loadGroupRequest(destination.groupId)
            }
        }
        val route = RouteResolver.routeOf(destination) ?: return
        if (route in routes) {
            navigateToMainTab(routes, baseRoute, scope, navController, selectedTabRoute, pagerState, route)
        } else {
            navController.navigate(route)
        }
    }
}
