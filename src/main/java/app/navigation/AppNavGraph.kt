/*
 * Registers the app's navigation destinations. An AppNavGraph instance is itself a NavGraphBuilder
 * lambda, so the host hands it to its NavHost, and invoke adds one composable destination per
 * route string. The constructor carries the host screen's hoisted state, view models and flags.
 * Before registering the routes that use them, invoke wraps selected states in ThemeHolder objects
 * or reader lambdas, and each destination lambda captures those shared objects instead of making
 * its own. Destinations with arguments declare them through NavActionLambda or
 * GroupRulesArgumentLambda builders, and private extensions cast NavActionLambda instances to the
 * builder types the NavHost calls expect.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.cars.ui.CarsViewModel
import app.theme.ParkColors
import app.session2.AppPreferences
import app.ui.effects.ThemeHolder
import app.ui.groups.GroupViewModel
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ParkingOpenRequest
import kotlinx.coroutines.CoroutineScope
import navigation.ActiveDevicesDestination
import navigation.AccountDetailsRoute
import navigation.CarBillingDestination
import navigation.CarTrafficRoute
import navigation.CarViolationsRoute
import navigation.CarsRoute
import navigation.ChangePasswordDestination
import navigation.DeviceVerificationRoute
import navigation.GroupDetailRoute
import navigation.GroupMembershipDetailsRoute
import navigation.GroupRulesArgumentLambda
import navigation.GroupRulesRoute
import navigation.GroupsNavigationBindings
import navigation.MyGroupsRoute
import navigation.NavActionLambda
import navigation.OnboardingComposable
import navigation.OtpVerificationRoute
import navigation.PhoneInputComposable
import navigation.PrivacyRoute
import navigation.ProfileRoute
import navigation.RulesRoute
import navigation.SelectGroupRoute
import navigation.SetPasswordRoute
import navigation.SplashScreenComposable
import navigation.WalletRechargeDestination
import navigation.WalletRechargeIntroDestination

/** Builds every destination of the app's NavHost from the state hoisted by the host screen. */
class AppNavGraph(
    private val navController: NavHostController,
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
    private val colors: ParkColors,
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
    private val updateRequirement: State<ir.ralbeto.app.data.remote.dto.ConfigResponse?>,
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
    private val notificationsViewModel: NotificationsViewModel,
) : (NavGraphBuilder) -> Unit {
    // Runs each time the NavHost builds its graph. Every ThemeHolder, reader lambda and
    // NavRouteComposable below is created once per run and captured by the destination lambdas, so
    // all compositions of one destination share those objects until the graph is rebuilt. Route
    // strings here must match the strings passed to navController.navigate exactly, or navigation
    // finds no destination.
    override fun invoke(graph: NavGraphBuilder) {
        // The FAQ destination gets the State itself rather than its value, so it reads the current
        // string each time it composes; home_screen receives the same faqState.
        graph.composable("faq_screen") { _ ->
            FaqRouteContent(state = faqState, navController = navController)
        }
        // The integers given to ThemeHolder across this method are all distinct, running from 3 to
        // 16 with each used once. Of the four auth handlers, only phoneHandler goes to the login
        // destination.
        val phoneHandler = ThemeHolder(phoneState, 12)
        // otpHandler, passwordHandler and rulesHandler each wrap their own Boolean state and go
        // only to the OTP, set-password and rules destinations respectively.
        val otpHandler = ThemeHolder(otpState, 14)
        val passwordHandler = ThemeHolder(passwordState, 15)
        val rulesHandler = ThemeHolder(rulesState, 16)
        // Splash is the only route here with an enter transition alone; its exit and pop
        // transitions, like those of the routes that set none, fall back to the NavHost's
        // defaults.
        graph.composable(
            route = "splash_screen",
            enterTransition = NavActionLambda.EnterTransition.enter(),
        ) { _ ->
            SplashScreenComposable(
                authViewModel = authViewModel,
                appPreferences = appPreferences,
                parkingOpenRequest = parkingOpenRequest,
                onParkingOpenRequestConsumed = onParkingOpenRequestConsumed,
                navController = navController,
            )
        }
        // Onboarding and splash are the only destinations handed appPreferences; onboarding sets
        // no transitions of its own.
        graph.composable("onboarding_screen") { _ ->
            OnboardingComposable(
                authViewModel = authViewModel,
                appPreferences = appPreferences,
                navController = navController,
            )
        }
        // Login slides out when another screen is pushed over it and slides back in when that
        // screen is popped; its own enter transition stays the NavHost default.
        graph.composable(
            route = "login_screen",
            exitTransition = NavActionLambda.SlideOutExitTransition.exit(),
            popEnterTransition = NavActionLambda.SlideInEnterTransition.enter(),
        ) { _ ->
            PhoneInputComposable(
                authViewModel = authViewModel,
                state = phoneHandler,
                navController = navController,
            )
        }
        // phoneNumber is a required path segment, so navigating to otp_screen/123 yields
        // phoneNumber "123", while a bare otp_screen matches no destination. The route composable
        // is given the view model, handler and controller, not the back stack entry.
        graph.composable(
            route = "otp_screen/{phoneNumber}",
            arguments = listOf(navArgument("phoneNumber", NavActionLambda.StringArgument1.argument())),
        ) { _ ->
            OtpVerificationRoute(
                authViewModel = authViewModel,
                state = otpHandler,
                navController = navController,
            )
        }
        // Device verification receives no handler, unlike the login, OTP, password and rules
        // steps.
        graph.composable("device_verification_screen") { _ ->
            DeviceVerificationRoute(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        graph.composable("set_password_screen") { _ ->
            SetPasswordRoute(
                authViewModel = authViewModel,
                state = passwordHandler,
                navController = navController,
            )
        }
        graph.composable("rules_screen") { _ ->
            RulesRoute(
                authViewModel = authViewModel,
                state = rulesHandler,
                navController = navController,
            )
        }
        // Each reader looks up its state's value only when called and casts it. The primary states
        // must therefore hold a CarDto or null, and the secondary ones a CarCatalogDto or null;
        // any other value makes the call throw ClassCastException.
        val trafficPrimaryUpdate = { trafficPrimaryState.value as CarDto? }
        val trafficSecondaryUpdate = { trafficSecondaryState.value as CarCatalogDto? }
        // The violations readers are shared by car_violations_screen and car_billing_screen, so
        // both screens read the same two states, while the traffic screen reads its own pair.
        val violationsPrimaryUpdate = { violationsPrimaryState.value as CarDto? }
        val violationsSecondaryUpdate = { violationsSecondaryState.value as CarCatalogDto? }
        // carsContent is built once per graph build and reused by every composition of
        // cars_screen.
        val carsContent = NavRouteComposable(colors, navController, version)
        // CarsRoute is constructed with a content lambda and then invoked with this destination's
        // AnimatedContentScope and back stack entry.
        graph.composable("cars_screen") { entry ->
            CarsRoute { carsContent(it) }(this, entry)
        }
        // carId is a required path segment, so car_traffic_screen/42 gives carId "42". Unlike most
        // routes here, the entry is passed on to the route object, along with both traffic
        // readers.
        graph.composable(
            route = "car_traffic_screen/{carId}",
            arguments = listOf(navArgument("carId", NavActionLambda.StringArgument2.argument())),
        ) { entry ->
            CarTrafficRoute(authViewModel, carsViewModel, trafficPrimaryUpdate, trafficSecondaryUpdate, navController)(this, entry)
        }
        graph.composable(
            route = "car_violations_screen/{carId}",
            arguments = listOf(navArgument("carId", NavActionLambda.StringArgument3.argument())),
        ) { entry ->
            CarViolationsRoute(authViewModel, carsViewModel, violationsPrimaryUpdate, violationsSecondaryUpdate, navController)(this, entry)
        }
        // Billing has no carId in its route and reuses the violations readers rather than the
        // traffic ones.
        graph.composable("car_billing_screen") { entry ->
            CarBillingDestination(
                authViewModel,
                violationsPrimaryUpdate,
                violationsSecondaryUpdate,
                navController,
            )(this, entry)
        }
        // parkings_screen and dashboard_screen take the same colors, controller and version state,
        // each through its own route composable.
        graph.composable("parkings_screen") { _ ->
            ParkingsScreenRoute(colors = colors, navController = navController, version = version)
        }
        // The recharge screen reports a Boolean (it left for the payment page) and a Long (the amount
        // chosen, kept in the host's walletRechargeState): the flag goes into a state of its own,
        // not into the snackbar message, whose readers expect a NotificationMessage.
        val dashboardErrorHandler = ThemeHolder(mutableStateOf(false), 3)
        // Unlike dashboardErrorHandler, whose Boolean state is created anew on each run of invoke
        // and held by no remember, this handler wraps state owned by the host, so a graph rebuild
        // does not reset it.
        val walletRechargeHandler = ThemeHolder(walletRechargeState, 4)
        // The intro screen gets no handlers; only wallet_recharge_screen receives both.
        graph.composable("wallet_recharge_intro_screen") { _ ->
            WalletRechargeIntroDestination(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        graph.composable("wallet_recharge_screen") { _ ->
            WalletRechargeDestination(
                authViewModel = authViewModel,
                dashboardErrorHandler = dashboardErrorHandler,
                walletRechargeHandler = walletRechargeHandler,
                navController = navController,
            )
        }
        graph.composable("dashboard_screen") { _ ->
            DashboardScreenRoute(colors = colors, navController = navController, version = version)
        }
        // Vehicle charging, referral, privacy, active devices and change password all receive just
        // the auth view model and the controller.
        graph.composable("vehicle_charging_screen") { _ ->
            VehicleChargingScreenRoute(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        graph.composable("referral_screen") { _ ->
            ReferralRouteContent(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        // currentUserName is a plain String fixed when this object was constructed, so the
        // provider returns that same value on every call, even if the host's user name changes
        // before the graph is rebuilt.
        val currentUserNameProvider = { currentUserName }
        // Each group state gets an Update reader that returns its current value uncast and a Click
        // handler wrapping the same state; groupSelectionState is the only one with a handler but
        // no reader.
        val groupListUpdate = { groupListState.value }
        val groupListClick = ThemeHolder(groupListState, 5)
        val groupDetailsUpdate = { groupDetailsState.value }
        val groupDetailsClick = ThemeHolder(groupDetailsState, 6)
        val groupRulesUpdate = { groupRulesState.value }
        val groupRulesClick = ThemeHolder(groupRulesState, 7)
        val groupRequestUpdate = { groupRequestState.value }
        val groupRequestClick = ThemeHolder(groupRequestState, 8)
        val groupMembershipUpdate = { groupMembershipState.value }
        val groupMembershipClick = ThemeHolder(groupMembershipState, 9)
        val groupSelectionClick = ThemeHolder(groupSelectionState, 10)
        // The bindings constructor takes the provider, then the reader and handler pairs in list,
        // details, rules, request and membership order, and finally the selection handler. The
        // arguments are positional, so swapping two same-typed ones would compile but cross the
        // states.
        val groupBindings = GroupsNavigationBindings(
            currentUserNameProvider,
            groupListUpdate,
            groupListClick,
            groupDetailsUpdate,
            groupDetailsClick,
            groupRulesUpdate,
            groupRulesClick,
            groupRequestUpdate,
            groupRequestClick,
            groupMembershipUpdate,
            groupMembershipClick,
            groupSelectionClick,
        )
        // A single handler over the host's dashboardError state is shared by all five group
        // destinations, together with groupBindings and groupViewModel. That is the same state
        // object home_screen receives as dashboardError.
        val groupsClickHandler = ThemeHolder(dashboardError, 11)
        graph.composable("my_groups_screen") { _ ->
            MyGroupsRoute(
                clickHandler = groupsClickHandler,
                navController = navController,
                bindings = groupBindings,
                authViewModel = authViewModel,
                viewModel = groupViewModel,
            )
        }
        // membershipId is a required path segment, so group_membership_details_screen/7 gives "7";
        // the route composable is not handed the entry.
        graph.composable(
            route = "group_membership_details_screen/{membershipId}",
            arguments = listOf(navArgument("membershipId", NavActionLambda.StringArgument4.argument())),
        ) { _ ->
            GroupMembershipDetailsRoute(
                clickHandler = groupsClickHandler,
                navController = navController,
                bindings = groupBindings,
                authViewModel = authViewModel,
                viewModel = groupViewModel,
            )
        }
        // Group selection takes no route arguments.
        graph.composable("select_group_screen") { _ ->
            SelectGroupRoute(
                clickHandler = groupsClickHandler,
                navController = navController,
                bindings = groupBindings,
                authViewModel = authViewModel,
                viewModel = groupViewModel,
            )
        }
        // All five group rules arguments are query parameters, so callers may omit any of them.
        // The Navigation library then needs each to be nullable or to have a default, which the
        // GroupRulesArgumentLambda builders must supply. Unlike the other argument builders here,
        // these are passed to navArgument without a cast.
        graph.composable(
            route = "group_rules_screen?groupId={groupId}&groupTitle={groupTitle}&groupLocation={groupLocation}&requiresPlateSelection={requiresPlateSelection}&readOnly={readOnly}",
            arguments = listOf(
                navArgument("groupId", GroupRulesArgumentLambda.GroupId),
                navArgument("groupTitle", GroupRulesArgumentLambda.GroupTitle),
                navArgument("groupLocation", GroupRulesArgumentLambda.GroupLocation),
                navArgument("requiresPlateSelection", GroupRulesArgumentLambda.RequiresPlateSelection),
                navArgument("readOnly", GroupRulesArgumentLambda.ReadOnly),
            ),
        ) { _ ->
            GroupRulesRoute(
                clickHandler = groupsClickHandler,
                navController = navController,
                bindings = groupBindings,
                authViewModel = authViewModel,
                viewModel = groupViewModel,
            )
        }
        // Uses the same query layout as group rules minus readOnly, with NavActionLambda argument
        // builders. Its composable is GroupDetailRoute, the only group destination that also gets
        // carsViewModel.
        graph.composable(
            route = "group_membership_request_screen?groupId={groupId}&groupTitle={groupTitle}&groupLocation={groupLocation}&requiresPlateSelection={requiresPlateSelection}",
            arguments = listOf(
                navArgument("groupId", NavActionLambda.EmptyStringArgument1.argument()),
                navArgument("groupTitle", NavActionLambda.EmptyStringArgument2.argument()),
                navArgument("groupLocation", NavActionLambda.EmptyStringArgument3.argument()),
                navArgument("requiresPlateSelection", NavActionLambda.TrueBooleanArgument.argument()),
            ),
        ) { _ ->
            GroupDetailRoute(
                authViewModel = authViewModel,
                carsViewModel = carsViewModel,
                viewModel = groupViewModel,
                bindings = groupBindings,
                clickHandler = groupsClickHandler,
                navController = navController,
            )
        }
        // Home receives the full set of hoisted home state plus the traffic and violations
        // MutableState objects themselves, the same ones the car screens read only through the
        // cast readers above.
        graph.composable("home_screen") { _ ->
            HomeScreenRoute(
                homeItems = homeItems,
                homeEnabled = homeEnabled,
                homeTitle = homeTitle,
                homeSubtitle = homeSubtitle,
                version = version,
                homeLayoutState = homeLayoutState,
                currentUserName = currentUserName,
                scope = scope,
                navController = navController,
                faqState = faqState,
                homeSecondaryEnabled = homeSecondaryEnabled,
                authViewModel = authViewModel,
                homeIndex = homeIndex,
                colors = colors,
                homeConfigState = homeConfigState,
                dashboardError = dashboardError,
                homeSheetState = homeSheetState,
                homeMessage = homeMessage,
                homeMessageDetails = homeMessageDetails,
                carsViewModel = carsViewModel,
                updateRequirement = updateRequirement,
                trafficPrimaryState = trafficPrimaryState,
                trafficSecondaryState = trafficSecondaryState,
                violationsPrimaryState = violationsPrimaryState,
                violationsSecondaryState = violationsSecondaryState,
                homeDialogState = homeDialogState,
                homeRouteState = homeRouteState,
                groupViewModel = groupViewModel,
                homeFilterState = homeFilterState,
                homeSearchState = homeSearchState,
                homeSelectionState = homeSelectionState,
                onHomeAction = onHomeAction,
                homeOverlayState = homeOverlayState,
                homeBannerState = homeBannerState,
                homeProfileState = homeProfileState,
                accountDetailsState = accountDetailsState,
            )
        }
        // Notifications takes enter, exit and pop-enter transitions from
        // NotificationsTransitionLambda, passed as they are with no cast; its pop-exit transition
        // stays the NavHost default.
        graph.composable(
            route = "notifications_screen",
            enterTransition = NotificationsTransitionLambda.Enter,
            exitTransition = NotificationsTransitionLambda.Exit,
            popEnterTransition = NotificationsTransitionLambda.PopEnter,
        ) { _ ->
            NotificationsRouteContent(
                authViewModel = authViewModel,
                viewModel = notificationsViewModel,
                navController = navController,
            )
        }
        // profile gets its own NavRouteComposable, separate from carsContent though built from the
        // same three arguments, so the two destinations never share an instance.
        val profileContent = NavRouteComposable(colors, navController, version)
        val accountDetailsHandler = ThemeHolder(accountDetailsState, 13)
        // The route is "profile", without the _screen suffix the other routes carry, so navigate
        // calls must use exactly that string.
        graph.composable("profile") { entry ->
            ProfileRoute { profileContent(it) }(this, entry)
        }
        // Account details gets the handler over accountDetailsState, the same state home_screen
        // receives directly.
        graph.composable("account_details_screen") { _ ->
            AccountDetailsRoute(
                authViewModel = authViewModel,
                state = accountDetailsHandler,
                navController = navController,
            )
        }
        graph.composable("privacy_screen") { _ ->
            PrivacyRoute(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        graph.composable("active_devices_screen") { _ ->
            ActiveDevicesDestination(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        graph.composable("change_password_screen") { _ ->
            ChangePasswordDestination(
                authViewModel = authViewModel,
                navController = navController,
            )
        }
        // The geofence debug destination is invoked directly with the scope and entry and receives
        // none of this graph's state or view models.
        graph.composable("parking_geofence_debug_screen") { entry ->
            ParkingGeofenceDestination(this, entry)
        }
        // The update and maintenance destinations receive no navController from this graph. The
        // update screen reads the same updateRequirement state that home_screen gets.
        graph.composable("update_screen") { _ ->
            UpdateRequiredContent(
                authViewModel = authViewModel,
                updateRequirement = updateRequirement,
            )
        }
        graph.composable("maintenance_screen") { _ ->
            MaintenanceContent(authViewModel = authViewModel)
        }
    }
}

// NavActionLambda's shared instances, typed for the NavHost builder calls that take them.
@Suppress("UNCHECKED_CAST")
private fun NavActionLambda.argument() = this as NavArgumentBuilder.() -> Unit

/**
 * enter() serves the splash enter and login pop-enter transitions. Function type arguments are
 * erased at runtime, so the cast checks only that the instance is a one-argument function, not its
 * receiver or return type.
 */
@Suppress("UNCHECKED_CAST")
private fun NavActionLambda.enter() = this as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition

/**
 * exit() is used once, for the login destination's exit transition.
 */
@Suppress("UNCHECKED_CAST")
private fun NavActionLambda.exit() = this as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
