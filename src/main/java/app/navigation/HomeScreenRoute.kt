/*
 * Forwards the host's states into PagerScreenContent and adds a Back rule in front of it. No state
 * is created here: each untyped State or MutableState is cast to the type its page reads, so the
 * host must pass values of those types in the matching slots. userScrollEnabled is false, so
 * swiping never changes the page. homeIndex is the initial page, and homeRouteState receives the
 * destinations the pages open.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.theme.ParkColors
import app.ui.groups.GroupViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.navigation.navigateToMainTab
import kotlinx.coroutines.CoroutineScope

/**
 * The home destination: the main pager over the tab routes, each page built from the states the
 * graph's host holds. Pages change through the bottom bar, [homeLayoutState] and Back.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun HomeScreenRoute(
    homeItems: List<*>,
    homeEnabled: Boolean,
    homeTitle: String,
    homeSubtitle: String,
    version: MutableState<String?>,
    homeLayoutState: PagerState,
    currentUserName: String,
    scope: CoroutineScope,
    navController: NavHostController,
    faqState: State<*>,
    homeSecondaryEnabled: Boolean,
    authViewModel: AuthViewModel,
    homeIndex: Int,
    colors: ParkColors,
    homeConfigState: State<*>,
    dashboardError: MutableState<app.ui.lambdas.NotificationMessage?>,
    homeSheetState: MutableState<*>,
    homeMessage: String,
    homeMessageDetails: String,
    carsViewModel: CarsViewModel,
    updateRequirement: State<ConfigResponse?>,
    trafficPrimaryState: MutableState<*>,
    trafficSecondaryState: MutableState<*>,
    violationsPrimaryState: MutableState<*>,
    violationsSecondaryState: MutableState<*>,
    homeDialogState: MutableState<*>,
    homeRouteState: HomeRouteState,
    groupViewModel: GroupViewModel,
    homeFilterState: MutableState<*>,
    homeSearchState: MutableState<*>,
    homeSelectionState: MutableState<*>,
    onHomeAction: () -> Unit,
    homeOverlayState: MutableState<*>,
    homeBannerState: MutableState<*>,
    homeProfileState: MutableState<*>,
    accountDetailsState: MutableState<*>,
) {
    // On the home destination, Back from a tab other than home and the root after login
    // (homeTitle is the tab the pager shows, homeSubtitle the root) goes to the home tab instead
    // of leaving the app.
    BackHandler(homeEnabled && homeTitle != "home_screen" && homeTitle != homeSubtitle) {
        // The arguments follow the order navigateToMainTab takes in HomeRouteState. homeItems is
        // the route list, currentUserName the base route, version the selected-tab state and
        // homeLayoutState the pager. Back and tab selection therefore update the same states.
        navigateToMainTab(homeItems, currentUserName, scope, navController, version, homeLayoutState, "home_screen")
    }
    // The trailing () invokes what PagerScreenContent returns, within this composition. The casts
    // are unchecked for generic types: a state holding another type passes here and fails only
    // later, where its value is used with the wrong type. currentUserName and version reach the
    // pager as secondRoute and routeState, the same roles they fill in the Back call above.
    PagerScreenContent(
        pagerState = homeLayoutState,
        userScrollEnabled = false,
        routes = homeItems as List<String>,
        viewModel = authViewModel,
        initialPage = homeIndex,
        colors = colors,
        state = homeConfigState as State<Dp>,
        visibleState = dashboardError,
        navController = navController,
        secondRoute = currentUserName,
        scope = scope,
        routeState = version,
        homeState = homeFilterState as MutableState<Boolean>,
        homeArgument = homeMessage,
        screenArgument = homeMessageDetails,
        carsViewModel = carsViewModel,
        userState = updateRequirement,
        carsFirstState = trafficPrimaryState as MutableState<CarDto?>,
        carsSecondState = trafficSecondaryState as MutableState<CarCatalogDto?>,
        carsThirdState = violationsPrimaryState as MutableState<CarDto?>,
        carsFourthState = violationsSecondaryState as MutableState<CarCatalogDto?>,
        carsFifthState = homeSheetState as MutableState<Boolean>,
        mainScreenActions = homeRouteState,
        groupViewModel = groupViewModel,
        dashboardFirstState = homeBannerState as MutableState<Boolean>,
        dashboardSecondState = homeOverlayState as MutableState<Boolean>,
        parkingsFirstState = homeSelectionState as MutableState<String?>,
        onParkingsAction = onHomeAction,
        parkingsSecondState = homeSearchState as MutableState<Boolean>,
        parkingsThirdState = homeDialogState as MutableState<Boolean>,
        profileFirstState = homeProfileState as MutableState<Boolean>,
        profileSecondState = accountDetailsState as MutableState<Boolean>,
    )()
}
