/*
 * Composes one navigation destination in three steps. It restarts a TokenFlowTask effect whenever
 * the selected route or the route list changes. It intercepts back presses only while a detail
 * route other than home is current. It wraps the pager in DirectionalContent, keyed on
 * initialRoute. The constructor holds everything that is forwarded unchanged into
 * PagerScreenContent, which builds the pager whose pages HomePagerContent draws. The effect and
 * the back callback get the same pagerState, state and scope as the pager, so they act on the
 * pages the user sees.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.car.requests.TokenFlowTask
import app.theme.ParkColors
import app.ui.groups.GroupViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.util.DirectionalContent
import kotlinx.coroutines.CoroutineScope

internal class ComposableRouteContent(
    private val routes: List<String>,
    private val isDetailRoute: Boolean,
    private val currentRoute: String,
    private val homeRoute: String,
    private val state: MutableState<String>,
    private val pagerState: PagerState,
    private val secondRoute: String,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val initialRoute: State<String>,
    private val flag: Boolean,
    private val viewModel: AuthViewModel,
    private val initialPage: Int,
    private val colors: ParkColors,
    private val contentState: State<String>,
    private val visibleState: MutableState<Boolean>,
    private val homeState: MutableState<Boolean>,
    private val homeArgument: String,
    private val screenArgument: String,
    private val carsViewModel: CarsViewModel,
    private val userState: State<String>,
    private val carsFirstState: MutableState<Boolean>,
    private val carsSecondState: MutableState<Boolean>,
    private val carsThirdState: MutableState<Boolean>,
    private val carsFourthState: MutableState<Boolean>,
    private val carsFifthState: MutableState<Boolean>,
    private val mainScreenActions: MainScreenActions,
    private val groupViewModel: GroupViewModel,
    private val dashboardFirstState: MutableState<Boolean>,
    private val dashboardSecondState: MutableState<Boolean>,
    private val parkingsFirstState: MutableState<Boolean>,
    private val onParkingsAction: () -> Unit,
    private val parkingsSecondState: MutableState<Boolean>,
    private val parkingsThirdState: MutableState<Boolean>,
    private val profileFirstState: MutableState<Boolean>,
    private val profileSecondState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val value = state.value
        // LaunchedEffect cancels the running task and starts a fresh one whenever state.value or
        // routes changes. The task receives the same pagerState and state that this class holds.
        LaunchedEffect(value, routes, TokenFlowTask(routes, pagerState, state, null, 20))
        // Example: with isDetailRoute true, a currentRoute of "cars_screen" enables the handler. A
        // currentRoute of "home_screen" or one equal to homeRoute disables it, and back presses
        // then reach outer handlers.
        val isDetail = isDetailRoute && currentRoute != "home_screen" && currentRoute != homeRoute
        BackHandler(isDetail, AppStore(routes, secondRoute, scope, navController, state, pagerState, 0))
        // Reading initialRoute.value here subscribes this composable, so a change recomposes
        // DirectionalContent. The pager below takes flag as its userScrollEnabled.
        val value1 = initialRoute.value
        DirectionalContent(value1) { PagerScreenContent(pagerState, flag, routes, viewModel, initialPage, colors, contentState, visibleState, navController, secondRoute, scope, state, homeState, homeArgument, screenArgument, carsViewModel, userState, carsFirstState, carsSecondState, carsThirdState, carsFourthState, carsFifthState, mainScreenActions, groupViewModel, dashboardFirstState, dashboardSecondState, parkingsFirstState, onParkingsAction, parkingsSecondState, parkingsThirdState, profileFirstState, profileSecondState).invoke() }
    }

}
