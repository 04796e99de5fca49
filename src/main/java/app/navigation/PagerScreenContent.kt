/*
 * Lays out the home pages as a full-size horizontal pager driven by pagerState. Each page's body
 * is delegated to HomePagerContent along with the page index. The fields are only carried: every
 * one is forwarded unchanged into each page, so the same state holders reach all pages. Which page
 * shows, and whether the user can swipe, come from pagerState and userScrollEnabled, both supplied
 * by the caller.
 */
package app.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.theme.ParkColors
import app.ui.groups.GroupViewModel
import app.viewmodel.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references. A new instance is built each time the DirectionalContent body composes,
 * so nothing stored here lasts between compositions.
 */
internal class PagerScreenContent(
    private val pagerState: PagerState,
    private val userScrollEnabled: Boolean,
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
    // A fresh HomePagerContent is built for every composed page and given the page index, whose
    // route it looks up to pick the screen. initialPage is passed through to the pages and plays
    // no part in where the pager starts, which pagerState alone decides.
    @Composable
    operator fun invoke() {
        // PagerDefaults.flingBehavior remembers a snapping fling tied to pagerState, so a swipe
        // settles on a whole page rather than between two.
        val flingBehavior = PagerDefaults.flingBehavior(pagerState)
        // fillMaxSize lets the pager, and so each page, take all the space its parent gives it.
        val modifier = Modifier.fillMaxSize()
        // Keying pages by route ties each page's saved state to its route string rather than its
        // index. Pager keys must be unique, so routes must hold no duplicates. With
        // userScrollEnabled false, pages change only through pagerState. The page count follows a
        // new config before these routes do, so a page past them is keyed by its index meanwhile.
        HorizontalPager(state = pagerState, modifier = modifier, flingBehavior = flingBehavior, userScrollEnabled = userScrollEnabled, key = { routes.getOrNull(it) ?: it }) { page ->
            HomePagerContent(routes, viewModel, initialPage, colors, state, visibleState, navController, secondRoute, scope, routeState, pagerState, homeState, homeArgument, screenArgument, carsViewModel, userState, carsFirstState, carsSecondState, carsThirdState, carsFourthState, carsFifthState, mainScreenActions, groupViewModel, dashboardFirstState, dashboardSecondState, parkingsFirstState, onParkingsAction, parkingsSecondState, parkingsThirdState, profileFirstState, profileSecondState).invoke(this, page)
        }
    }

}
