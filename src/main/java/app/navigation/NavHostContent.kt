/*
 * Carries the navigation controller, view models, preferences, callbacks and shared UI state that
 * the app's screens use, and passes all of them into one NavHost when Content is composed. The
 * graph itself comes from AppNavGraph, built from these constructor values. This class only adds
 * the outer padding, the background, the default transitions and the FAQ action local around that
 * graph. Every value is fixed at construction, so changing any of them needs a new instance, and
 * whoever constructs the object owns the state it carries.
 */
package app.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.ui.components.help.LocalHelpCenterFaqAction
import app.cars.ui.CarsViewModel
import app.ui.groups.GroupViewModel
import app.session2.AppPreferences
import app.theme.ParkColors
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import app.ui.screens.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Most state parameters are typed MutableState<*>, a star projection, so code in this class can
 * read their values but cannot assign them, because writing needs the concrete element type.
 * References are held exactly as given, so screens see the same State objects the constructor
 * received, and a change made anywhere to one of them reaches every reader.
 */
class NavHostContent(
    private val navController: NavHostController,
    private val startRoute: String,
    private val contentPadding: PaddingValues,
    private val parkColors: ParkColors,
    private val authViewModel: AuthViewModel,
    private val appPreferences: AppPreferences,
    private val parkingOpenRequest: ParkingOpenRequest?,
    private val onParkingOpenRequestConsumed: () -> Unit,
    private val carsViewModel: CarsViewModel,
    private val groupViewModel: GroupViewModel,
    private val faqState: State<String>,
    private val phoneState: MutableState<Boolean>,
    private val otpState: MutableState<Boolean>,
    private val passwordState: MutableState<Boolean>,
    private val rulesState: MutableState<Boolean>,
    private val trafficPrimaryState: MutableState<*>,
    private val trafficSecondaryState: MutableState<*>,
    private val violationsPrimaryState: MutableState<*>,
    private val violationsSecondaryState: MutableState<*>,
    private val version: MutableState<String?>,
    private val dashboardError: MutableState<app.ui.lambdas.NotificationMessage?>,
    private val walletRechargeState: MutableState<*>,
    private val currentUserName: String,
    private val groupListState: MutableState<*>,
    private val groupDetailsState: MutableState<*>,
    private val groupRulesState: MutableState<*>,
    private val groupRequestState: MutableState<*>,
    private val groupMembershipState: MutableState<*>,
    private val groupSelectionState: MutableState<*>,
    private val homeItems: List<*>,
    private val homeEnabled: Boolean,
    private val homeTitle: String,
    private val homeSubtitle: String,
    private val homeLayoutState: PagerState,
    private val scope: CoroutineScope,
    private val homeSecondaryEnabled: Boolean,
    private val homeIndex: Int,
    private val homeConfigState: State<*>,
    private val homeSheetState: MutableState<*>,
    private val homeMessage: String,
    private val homeMessageDetails: String,
    private val updateRequirement: State<ConfigResponse?>,
    private val homeDialogState: MutableState<*>,
    private val homeRouteState: HomeRouteState,
    private val homeFilterState: MutableState<*>,
    private val homeSearchState: MutableState<*>,
    private val homeSelectionState: MutableState<*>,
    private val onHomeAction: () -> Unit,
    private val homeOverlayState: MutableState<*>,
    private val homeBannerState: MutableState<*>,
    private val homeProfileState: MutableState<*>,
    private val accountDetailsState: MutableState<*>,
    private val notificationsViewModel: NotificationsViewModel
) {

    // Content is a composable, so it can only run inside composition. Each time it runs it builds
    // a fresh AppNavGraph builder and a fresh FAQ lambda from the current fields, and because the
    // fields never change, those new objects carry the same values every time. The FAQ action
    // navigates with the plain route and no options, so each use pushes another faq_screen entry
    // onto the back stack.
    @Composable
    fun Content() {
        // NavHost starts at startRoute, while startDestination is a separate value handed to
        // AppNavGraph, and the two need not match. Padding comes before background, so the
        // background fills only the area inside contentPadding. These transitions apply to every
        // destination that sets none of its own. The AppNavGraph arguments are positional and must
        // follow its parameter order.
        // The help sheet's FAQ entry, wherever it shows, opens the FAQ screen.
        CompositionLocalProvider(LocalHelpCenterFaqAction provides { navController.navigate("faq_screen") }) {
        // Both transition lambdas run with the transition scope as receiver, pass that scope to
        // the NavOptionsLambda values and cast what comes back. A result that is not an
        // EnterTransition or an ExitTransition would throw ClassCastException when a destination
        // animates.
        NavHost(
            navController = navController,
            startDestination = startRoute,
            modifier = Modifier
                .padding(contentPadding)
                .background(parkColors.background),
            enterTransition = { NavOptionsLambda.ENTER_SLIDE_FADE(this) as EnterTransition },
            exitTransition = { NavOptionsLambda.EXIT_SLIDE_FADE(this) as ExitTransition },
            builder = AppNavGraph(
                navController, authViewModel, appPreferences, parkingOpenRequest, onParkingOpenRequestConsumed,
                carsViewModel, groupViewModel, faqState, phoneState, otpState, passwordState, rulesState,
                trafficPrimaryState, trafficSecondaryState, violationsPrimaryState, violationsSecondaryState,
                parkColors, version, dashboardError, walletRechargeState, currentUserName, groupListState,
                groupDetailsState, groupRulesState, groupRequestState, groupMembershipState, groupSelectionState,
                homeItems, homeEnabled, homeTitle, homeSubtitle, homeLayoutState, scope, homeSecondaryEnabled,
                homeIndex, homeConfigState, homeSheetState, homeMessage, homeMessageDetails, updateRequirement,
                homeDialogState, homeRouteState, homeFilterState, homeSearchState, homeSelectionState, onHomeAction,
                homeOverlayState, homeBannerState, homeProfileState, accountDetailsState, notificationsViewModel
            )
        )
        }
    }
}
