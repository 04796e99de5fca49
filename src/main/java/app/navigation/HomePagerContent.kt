/*
 * Draws one page of the home pager by looking up the page's route string and calling the matching
 * main-page function. Each screen gets only the subset of shared state it takes. Five literal
 * routes are recognised; a route that matches none leaves the page empty. The same state holders,
 * navController, scope and pagerState go to every screen that takes them. A write from one page,
 * such as to routeState or visibleState, is therefore seen by any other page that reads it.
 */
package app.navigation

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.theme.ParkColors
import app.ui.groups.GroupViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.navigation.showCarsMainPage
import ir.ralbeto.app.ui.navigation.showDashboardMainPage
import ir.ralbeto.app.ui.navigation.showHomeMainPage
import ir.ralbeto.app.ui.navigation.showParkingsMainPage
import ir.ralbeto.app.ui.navigation.showProfileMainPage
import kotlinx.coroutines.CoroutineScope

internal class HomePagerContent(
    private val routes: List<String>,
    private val viewModel: AuthViewModel,
    private val initialPage: Int,
    private val colors: ParkColors,
    private val state: State<Dp>,
    private val visibleState: MutableState<app.ui.lambdas.NotificationMessage?>,
    private val navController: NavHostController,
    private val secondRoute: String?,
    private val scope: CoroutineScope,
    private val routeState: MutableState<String?>,
    private val pagerState: PagerState,
    private val homeState: MutableState<Boolean>,
    private val homeArgument: String,
    private val screenArgument: String?,
    private val carsViewModel: CarsViewModel,
    private val userState: State<ConfigResponse?>,
    private val carsFirstState: MutableState<CarDto?>,
    private val carsSecondState: MutableState<CarCatalogDto?>,
    private val carsThirdState: MutableState<CarDto?>,
    private val carsFourthState: MutableState<CarCatalogDto?>,
    private val carsFifthState: MutableState<Boolean>,
    private val mainScreenActions: HomeRouteState,
    private val groupViewModel: GroupViewModel,
    private val dashboardFirstState: MutableState<Boolean>,
    private val dashboardSecondState: MutableState<Boolean>,
    private val parkingsFirstState: MutableState<String?>,
    private val onParkingsAction: () -> Unit,
    private val parkingsSecondState: MutableState<Boolean>,
    private val parkingsThirdState: MutableState<Boolean>,
    private val profileFirstState: MutableState<Boolean>,
    private val profileSecondState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(pager: PagerScope, page: Int) {
        // The branches compare against distinct literals, so at most one matches. "profile" has no
        // _screen suffix and must match exactly.
        when {
            // Only the home page gets homeState. Home and the dashboard are the only pages given
            // homeArgument, and home gets no screenArgument.
            routes[page] == "home_screen" -> { showHomeMainPage(viewModel, initialPage, colors, state, visibleState, navController, routes, secondRoute, scope, routeState, pagerState, homeState, homeArgument) }
            // The cars page alone gets carsViewModel and the five cars states. screenArgument goes
            // to cars, dashboard and parkings only.
            routes[page] == "cars_screen" -> { showCarsMainPage(viewModel, screenArgument, carsViewModel, initialPage, visibleState, userState, state, navController, carsFirstState, carsSecondState, carsThirdState, carsFourthState, carsFifthState) }
            routes[page] == "dashboard_screen" -> { showDashboardMainPage(viewModel, screenArgument, initialPage, colors, state, navController, mainScreenActions, visibleState, routes, secondRoute, scope, routeState, pagerState, groupViewModel, dashboardFirstState, dashboardSecondState, homeArgument) }
            // Parkings is the only page given onParkingsAction and the only one not given
            // visibleState.
            routes[page] == "parkings_screen" -> { showParkingsMainPage(viewModel, screenArgument, parkingsFirstState, onParkingsAction, userState, routes, secondRoute, scope, navController, routeState, pagerState, state, parkingsSecondState, parkingsThirdState) }
            // Profile shares mainScreenActions with the dashboard, but it gets none of the routes,
            // pagerState, scope or routeState values.
            routes[page] == "profile" -> { showProfileMainPage(viewModel, userState, state, profileFirstState, profileSecondState, mainScreenActions, navController, visibleState) }
            else -> {}
        }
    }

}
