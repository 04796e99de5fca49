package ir.ralbeto.app.ui.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.cars.ui.CarsViewModel
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.navigation.AppDeepLinkRequest
import app.navigation.DashboardClickHandler
import app.navigation.CarNavigationHandler
import app.navigation.DashboardUserMenuClickHandler
import app.navigation.DeepLinkParser
import app.navigation.HomeRouteState
import app.navigation.RequestLambda
import app.navigation.JoinGroupById
import app.navigation.NavHostContent
import app.navigation.PagerScrollEffect
import app.navigation.ParkingDetails
import app.navigation.RootRoute
import app.navigation.UpdateCarSettingsLambda
import app.navigation.WalletPaymentStatusLoader
import app.navigation.bottomTabOf
import app.parking.ParkingGeofenceViewModel
import app.session2.AppPreferences
import app.theme.ParkColors
import app.ui.groups.CancelSuccessEvent
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinSuccessState
import app.ui.groups.LeaveSuccessState
import app.ui.groups.MembershipErrorState
import app.ui.groups.MembershipRequestType
import app.ui.groups.UpdateSuccess
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardUiState
import app.viewmodel.ThemeMode
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.PaymentCallback
import ir.ralbeto.app.core2.RouteResolver
import ir.ralbeto.app.data.remote.dto.BottomNavigationItem
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import app.cars.ui.CarAddLambda
import app.cars.ui.CarEditLambda
import ir.ralbeto.app.ui.features.cars.components.CarsAddVehicleSheet
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletData
import ir.ralbeto.app.ui.components.AppNotificationBar
import ir.ralbeto.app.ui.components.LoadingDialog
import ir.ralbeto.app.ui.features.cars.CarsAddMethodDialog
import ir.ralbeto.app.ui.features.cars.CarsAuthRequiredDialog
import ir.ralbeto.app.ui.features.cars.CarsManualAddDialog
import ir.ralbeto.app.ui.features.cars.CarsPaidRefreshDialog
import ir.ralbeto.app.ui.features.cars.CarsScreen
import ir.ralbeto.app.ui.features.dashboard.DashboardScreen
import ir.ralbeto.app.ui.features.dashboard.DashboardSkeleton
import ir.ralbeto.app.ui.features.home.HomeScreen
import ir.ralbeto.app.ui.features.home.HomeSkeletonScreen
import ir.ralbeto.app.ui.features.parkings.ParkingsScreen
import ir.ralbeto.app.ui.features.profile.ProfileScreen
import ir.ralbeto.app.ui.navigation.components.GlobalFloatingBottomBar
import ir.ralbeto.app.ui.navigation.components.routeForItem
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Routes of the main pager when the config names no usable bottom bar item. */
private val DefaultTabRoutes = listOf("home_screen", "cars_screen", "dashboard_screen", "parkings_screen", "profile")

/** Routes on which a pending deep link or notification target is not acted on. */
private val NonDeepLinkRoutes = setOf(
    "splash_screen",
    "onboarding_screen",
    "login_screen",
    "otp_screen",
    "set_password_screen",
    "rules_screen",
    "update_screen",
    "maintenance_screen",
)

/**
 * Root composable of the main navigation: the states every destination shares, the effects that
 * react to pending requests, route changes and results, and the scaffold that hands them to the
 * NavHost content and the floating bottom bar.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "ObsoleteSdkInt")
@Composable
fun SetupNavGraph(
    navController: NavHostController,
    preferenceManager: AppPreferences,
    authViewModel: AuthViewModel = hiltViewModel(),
    launchRequest: ParkingOpenRequest? = null,
    onLaunchRequestHandled: () -> Unit = {},
    paymentCallback: PaymentCallback? = null,
    onPaymentCallbackHandled: () -> Unit = {},
    notificationTarget: AppDeepLinkRequest? = null,
    onNotificationTargetHandled: () -> Unit = {},
    startDestination: String = "splash_screen",
) {
    // Every slot below starts as false or null, except membershipFlow, which starts as
    // NEW_MEMBERSHIP. Nothing here sets them; the effects and the scaffold content do.
    val snackbarMessage = remember { mutableStateOf<NotificationMessage?>(null) }
    val isMenuOpen = remember { mutableStateOf(false) }
    val isSearchOpen = remember { mutableStateOf(false) }
    val isCarDetailsOpen = remember { mutableStateOf(false) }
    val isParkingDetailsOpen = remember { mutableStateOf(false) }
    val isNotificationsOpen = remember { mutableStateOf(false) }
    val isProfileEditOpen = remember { mutableStateOf(false) }
    val isPaymentSheetOpen = remember { mutableStateOf(false) }
    val isWalletSheetOpen = remember { mutableStateOf(false) }
    val isInvoiceSheetOpen = remember { mutableStateOf(false) }
    val isReceiptSheetOpen = remember { mutableStateOf(false) }
    val isMembershipSheetOpen = remember { mutableStateOf(false) }
    val isFilterSheetOpen = remember { mutableStateOf(false) }
    val isDetailScreenOpen = remember { mutableStateOf(false) }
    val isLanguageDialogOpen = remember { mutableStateOf(false) }
    val pendingTabRoute = remember { mutableStateOf<String?>(null) }
    val gatewayUrl = remember { mutableStateOf<String?>(null) }
    val membershipError = remember { mutableStateOf<Any?>(null) }
    val membershipSuccess = remember { mutableStateOf<Any?>(null) }
    val membershipMessage = remember { mutableStateOf<Any?>(null) }
    val membershipFlow = remember { mutableStateOf(MembershipRequestType.NEW_MEMBERSHIP) }
    val membershipCode = remember { mutableStateOf<String?>(null) }
    val membershipRequest = remember { mutableStateOf<Any?>(null) }
    // The car and catalog handed to the traffic screen, then to the violations screen.
    val trafficCar = remember { mutableStateOf<CarDto?>(null) }
    val trafficCatalog = remember { mutableStateOf<CarCatalogDto?>(null) }
    val violationsCar = remember { mutableStateOf<CarDto?>(null) }
    val violationsCatalog = remember { mutableStateOf<CarCatalogDto?>(null) }
    // The amount last chosen on the wallet recharge screen.
    val rechargeAmount = remember { mutableStateOf<Long?>(null) }

    val sendOtpResult = authViewModel.sendOtpState.collectAsState()
    val verifyOtpResult = authViewModel.verifyOtpState.collectAsState()
    val paymentResult = authViewModel.paymentState.collectAsState()
    val paymentProcessing = authViewModel.loadingState.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Every route check below uses baseRoute and never the full route. baseRoute is null while
    // there is no back stack entry or destination.
    val baseRoute: String? = backStackEntry?.destination?.route?.substringBefore("/")

    val notificationsViewModel: NotificationsViewModel = hiltViewModel()
    val membershipViewModel: GroupViewModel = hiltViewModel()
    val carsViewModel: CarsViewModel = hiltViewModel()

    val language = authViewModel.language.collectAsState()
    val config = authViewModel.configState.collectAsState()
    val latestConfig = rememberUpdatedState(config.value)

    // Routes of the bottom bar come from the remote config: visible, enabled items with an icon,
    // in order. Items that map to no route are skipped.
    val bottomBarItems = config.value?.bottomNavigationBar
    val configuredRoutes = remember(bottomBarItems) {
        bottomBarItems
            ?.filter { item -> item.visible != false && item.disabled != true && !item.icon.isNullOrBlank() }
            ?.sortedBy { it.position ?: 0 }
            ?.mapNotNull { it.routeForItem() }
            ?.distinct()
            ?: emptyList()
    }
    // An empty configured list, whether the config has no bar or every item was filtered out,
    // falls back to the default routes, so the pager always has pages.
    val pagerRoutes = remember(configuredRoutes) { configuredRoutes.ifEmpty { DefaultTabRoutes } }

    // The pager opens on the home tab wherever it appears in the list, and on page 0 when it is
    // missing.
    val homeIndex = pagerRoutes.indexOf("home_screen")
    val pagerState = rememberPagerState(initialPage = if (homeIndex < 0) 0 else homeIndex) { pagerRoutes.size }
    // The root after login comes from the config key, but it is kept only if its route is one of
    // the pager tabs; otherwise "home_screen".
    val rootRoute = config.value?.rootAfterLogin
        ?.let { DeepLinkParser.parseDeepLink(it) }
        ?.let { RouteResolver.routeOf(it) }
        ?.takeIf { it in pagerRoutes }
        ?: "home_screen"
    val coroutineScope = rememberCoroutineScope()
    val selectedTabRoute = remember { mutableStateOf<String?>(null) }

    // The settled page mapped back to its route, and the page the pager is heading to.
    val currentTabRoute = pagerRoutes.getOrNull(pagerState.settledPage) ?: "home_screen"
    val targetTabRoute = pagerRoutes.getOrNull(pagerState.targetPage) ?: currentTabRoute
    // On the home destination the visible route is the tab being scrolled to.
    val visibleRoute = if (baseRoute == "home_screen") targetTabRoute else baseRoute

    val tabNavigator = remember(navController, membershipViewModel, pagerRoutes, baseRoute, coroutineScope, pagerState) {
        HomeRouteState(
            navController, membershipViewModel, pagerRoutes, baseRoute, coroutineScope, selectedTabRoute,
            pagerState, pendingTabRoute, membershipCode, carsViewModel.openCarId
        )
    }

    // On home the pager shows the selected tab, or the root after login while none is selected:
    // a tab chosen away from home, or the config's list arriving in another order, moves it there.
    LaunchedEffect(selectedTabRoute.value, rootRoute, pagerRoutes, baseRoute) {
        val index = pagerRoutes.indexOf(selectedTabRoute.value ?: rootRoute)
        if (baseRoute == "home_screen" && index >= 0 && index != pagerState.currentPage) {
            PagerScrollEffect(0, pagerState, index).invoke()
        }
    }

    // A pending deep link or notification target is acted on once the app is past the start
    // screens: from home, or at once when its destination has no bottom tab (but not from a tab's
    // placeholder route, which is on its way back to home). The request stays
    // pending only for a parking detail, parking search or profile destination while the pager is
    // not on the parkings tab.
    LaunchedEffect(notificationTarget?.nonce, baseRoute) {
        val request = notificationTarget ?: return@LaunchedEffect
        val destination = request.destination
        // A tab route other than home only redirects to home, which would cover a screen opened now.
        val pastStart = baseRoute != null && baseRoute !in NonDeepLinkRoutes &&
            (baseRoute == "home_screen" || baseRoute !in pagerRoutes)
        if (pastStart && (baseRoute == "home_screen" || bottomTabOf(destination) == null)) {
            tabNavigator(destination)
            val waitsForParkings = destination is ParkingDetails ||
                destination === RootRoute.ParkingSearch || destination === RootRoute.Profile
            if (!waitsForParkings || targetTabRoute == "parkings_screen") {
                onNotificationTargetHandled()
            }
        }
    }

    val membershipResult = membershipViewModel.submitFlow.collectAsState()
    val inviteResult = membershipViewModel.requestErrorFlow.collectAsState()
    val acceptResult = membershipViewModel.groupErrorFlow.collectAsState()
    // Restarts whenever the pending plate edit or its result changes: a success ends the edit and
    // the request form goes back to a new membership, an error shows its message. (The membership
    // states are the group screens' selection: the membership, the pending one, the joinable group
    // and the request mode; a result's data or message does not go into them.)
    LaunchedEffect(membershipRequest.value, membershipResult.value) {
        if (membershipRequest.value == null) return@LaunchedEffect
        when (val result = membershipResult.value) {
            is SuccessState<*> -> {
                membershipRequest.value = null
                membershipFlow.value = MembershipRequestType.NEW_MEMBERSHIP
                result.message?.let { snackbarMessage.value = NotificationMessage(it, StatusType.SUCCESS) }
            }
            is ErrorState<*> -> {
                snackbarMessage.value = NotificationMessage(result.message, StatusType.ERROR)
            }
            else -> Unit
        }
    }
    // Keyed on the view model instances, so these collectors start once and keep running across
    // recompositions.
    LaunchedEffect(membershipViewModel) {
        membershipViewModel.eventFlow.collect { event ->
            when (event) {
                is String -> navController.navigate(event)
                // A membership action's result shows its message, not the event's log form.
                is MembershipErrorState -> snackbarMessage.value = NotificationMessage(event.message, StatusType.ERROR)
                is JoinSuccessState -> snackbarMessage.value = NotificationMessage(event.message, StatusType.SUCCESS)
                is LeaveSuccessState -> snackbarMessage.value = NotificationMessage(event.message, StatusType.SUCCESS)
                is CancelSuccessEvent -> snackbarMessage.value = NotificationMessage(event.message, StatusType.SUCCESS)
                is UpdateSuccess -> snackbarMessage.value = NotificationMessage(event.message, StatusType.SUCCESS)
                else -> snackbarMessage.value = NotificationMessage(event.toString(), StatusType.INFO)
            }
        }
    }
    LaunchedEffect(carsViewModel) {
        carsViewModel.events.collect { event ->
            if (event is String) snackbarMessage.value = NotificationMessage(event, StatusType.INFO)
        }
    }

    // Anything other than a Success state counts as an empty list, so the unread badge shows 0
    // and not a stale count.
    val notificationsState = notificationsViewModel.uiState.collectAsState().value
    val notificationList = ((notificationsState as? SuccessState<*>)?.data as? List<*>).orEmpty()
    val unreadCount = notificationList.count { !(it as NotificationDto).isRead }

    // Leaving the notifications screen or a detail screen reloads the badge and clears the flag.
    LaunchedEffect(visibleRoute, baseRoute) {
        if (baseRoute != "notifications_screen" && baseRoute != null && baseRoute !in NonDeepLinkRoutes) {
            notificationsViewModel.retry()
        }
        isDetailScreenOpen.value = baseRoute != null && baseRoute != "home_screen" && baseRoute !in NonDeepLinkRoutes
    }
    // Read through rememberUpdatedState so long-running effects use the text of the current
    // language without restarting.
    val gatewayErrorText = rememberUpdatedState(stringResource(R.string.payment_open_gateway_error))
    val paymentSuccessText = rememberUpdatedState(stringResource(R.string.payment_success))
    val paymentFailedText = rememberUpdatedState(stringResource(R.string.payment_failed))
    val paymentPendingText = rememberUpdatedState(stringResource(R.string.payment_pending))
    val connectionErrorText = rememberUpdatedState(stringResource(R.string.connection_error))
    val wrongOtpText = rememberUpdatedState(stringResource(R.string.wrong_otp))
    val retryText = stringResource(R.string.retry)
    val colors: ParkColors = RalbeToTheme.colors
    // The theme counts as light when the background's luminance is above 0.5.
    val isLightTheme = MaterialTheme.colorScheme.background.luminance() > 0.5f

    // Payment, wallet, invoice, receipt and profile edit sheets close when the route changes.
    LaunchedEffect(baseRoute, visibleRoute) {
        isPaymentSheetOpen.value = false
        isWalletSheetOpen.value = false
        isInvoiceSheetOpen.value = false
        isReceiptSheetOpen.value = false
        isProfileEditOpen.value = false
    }

    val uriHandler = LocalUriHandler.current
    val view = LocalView.current
    val isHomeRoute = baseRoute == "home_screen"
    // The floating bottom bar shows only on the home destination and only while none of these
    // panels is open.
    val showBottomBar = isHomeRoute && !isMenuOpen.value && !isSearchOpen.value && !isFilterSheetOpen.value &&
        !isNotificationsOpen.value && !isProfileEditOpen.value && !isCarDetailsOpen.value &&
        !isParkingDetailsOpen.value && !isFlagSet(isMembershipSheetOpen)
    // The bar actions are hidden while the pager is heading to the parkings tab.
    val showBottomBarActions = showBottomBar && targetTabRoute != "parkings_screen"

    // Changing the settled tab closes the panels that belong to the previous one. isMenuOpen is the cars page's sheet
    // flag: a sheet that a car link opened while the pager headed to the cars tab belongs to the new one.
    LaunchedEffect(currentTabRoute) {
        if (currentTabRoute != "cars_screen") isMenuOpen.value = false
        isFilterSheetOpen.value = false
        isSearchOpen.value = false
        isProfileEditOpen.value = false
        isCarDetailsOpen.value = false
        isMembershipSheetOpen.value = false
    }

    // True when at least one panel, sheet or detail screen is open.
    val isOverlayVisible = isMenuOpen.value || isSearchOpen.value || isFilterSheetOpen.value ||
        isNotificationsOpen.value || isProfileEditOpen.value || isParkingDetailsOpen.value ||
        isFlagSet(isMembershipSheetOpen) || isPaymentSheetOpen.value || isWalletSheetOpen.value ||
        isInvoiceSheetOpen.value || isReceiptSheetOpen.value || isDetailScreenOpen.value

    val bottomBarHeight = remember { mutableStateOf(0.dp) }
    // The bar height shrinks to 0 away from home and animates back to the measured height.
    val animatedBarHeight = animateDpAsState(
        targetValue = if (isHomeRoute) bottomBarHeight.value else 0.dp,
        animationSpec = tween(220, easing = LinearOutSlowInEasing),
        label = "floating_bottom_bar_height",
    )
    // Away from home the measured height is dropped; the bar measures itself again on return.
    LaunchedEffect(isHomeRoute) {
        if (!isHomeRoute) bottomBarHeight.value = 0.dp
    }

    // Runs once on entry: loads the data a stored session needs, and opens the payment gateway
    // whenever one is requested.
    LaunchedEffect(Unit) {
        membershipViewModel.eventFlow.collect { event ->
            val url = (event as? Map<*, *>)?.get("gatewayUrl") as? String ?: return@collect
            gatewayUrl.value = url
            try {
                uriHandler.openUri(url)
            } catch (e: Exception) {
                snackbarMessage.value = NotificationMessage(gatewayErrorText.value, StatusType.ERROR)
            }
        }
    }
    // The auth flow's one-time events: where sign-in, set-password, the rules and sign-out lead,
    // and the messages they show.
    LaunchedEffect(authViewModel, notificationTarget, pagerRoutes) {
        authViewModel.events.collect(
            app.navigation.AuthStateCollector(
                membershipViewModel, carsViewModel, navController, view, this, notificationTarget, pagerRoutes,
                config, selectedTabRoute, gatewayUrl, membershipError, membershipSuccess, membershipMessage,
                membershipCode, membershipRequest, membershipFlow, snackbarMessage, uriHandler, gatewayErrorText
            )
        )
    }
    // A payment callback returns from the bank gateway: the app goes home, reloads the wallet and
    // shows the status of the latest gateway deposit, once past the start screens (a return that
    // starts the app begins at the splash, before the graph has its destinations).
    val walletRefreshing = authViewModel.isRefreshing.collectAsState()
    val walletTransactions = authViewModel.walletTransactionsState.collectAsState()
    val pastStartScreens = baseRoute != null && baseRoute !in NonDeepLinkRoutes
    LaunchedEffect(paymentCallback?.nonce, pastStartScreens) {
        if (!pastStartScreens) return@LaunchedEffect
        WalletPaymentStatusLoader(
            paymentCallback, navController, authViewModel, onPaymentCallbackHandled, selectedTabRoute,
            walletRefreshing, walletTransactions, paymentSuccessText, paymentFailedText, paymentPendingText,
            snackbarMessage,
        ).invoke(this)
    }

    // Each new send-code or verify-code error is shown once, with its own fallback text.
    LaunchedEffect(sendOtpResult.value) {
        val result = sendOtpResult.value
        if (result is ErrorState<*>) {
            snackbarMessage.value = NotificationMessage(result.message ?: connectionErrorText.value, StatusType.ERROR)
        }
    }
    LaunchedEffect(verifyOtpResult.value) {
        val result = verifyOtpResult.value
        if (result is ErrorState<*>) {
            snackbarMessage.value = NotificationMessage(result.message ?: wrongOtpText.value, StatusType.ERROR)
        }
    }

    // Every value here is a key: a change of any of them applies the system bar colours again.
    DisposableEffect(
        baseRoute, isOverlayVisible, isFilterSheetOpen.value, isProfileEditOpen.value,
        isFlagSet(isMembershipSheetOpen), isDetailScreenOpen.value, colors.background, isLightTheme
    ) {
        val window = view.context.findActivity()?.window
        if (window != null) {
            @Suppress("DEPRECATION")
            window.statusBarColor = colors.background.toArgb()
            @Suppress("DEPRECATION")
            window.navigationBarColor = colors.background.toArgb()
            val controller = WindowCompat.getInsetsController(window, view)
            controller.isAppearanceLightStatusBars = isLightTheme && !isOverlayVisible
            controller.isAppearanceLightNavigationBars = isLightTheme
        }
        onDispose { }
    }
    // A membership code from a link waits for its invite and accept results.
    LaunchedEffect(membershipCode.value, inviteResult.value, acceptResult.value) {
        if (membershipCode.value == null) return@LaunchedEffect
        val failure = (inviteResult.value as? ErrorState<*>) ?: (acceptResult.value as? ErrorState<*>)
        if (failure != null) {
            snackbarMessage.value = NotificationMessage(failure.message, StatusType.ERROR)
            membershipCode.value = null
        }
    }

    // The whole screen is the scaffold content: the NavHost with every state above, and the
    // floating bottom bar over it.
    Scaffold(
        containerColor = colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            NavHostContent(
                navController, startDestination, innerPadding, colors, authViewModel, preferenceManager,
                launchRequest, onLaunchRequestHandled, carsViewModel, membershipViewModel, language,
                isPaymentSheetOpen, isWalletSheetOpen, isInvoiceSheetOpen, isReceiptSheetOpen, trafficCar,
                trafficCatalog, violationsCar, violationsCatalog, selectedTabRoute, snackbarMessage,
                rechargeAmount, baseRoute.orEmpty(), membershipError, membershipSuccess, membershipMessage,
                membershipFlow, membershipRequest, isDetailScreenOpen, pagerRoutes, isHomeRoute, targetTabRoute,
                rootRoute, pagerState, coroutineScope, showBottomBarActions, unreadCount, animatedBarHeight,
                isMenuOpen, retryText, visibleRoute.orEmpty(), config, isFilterSheetOpen, tabNavigator,
                membershipCode, isSearchOpen, pendingTabRoute, onNotificationTargetHandled, isCarDetailsOpen,
                isMembershipSheetOpen, isProfileEditOpen, isLanguageDialogOpen, notificationsViewModel
            ).Content()
            // The identity sheet over the home tabs, while the signed-in user's profile lacks the
            // national code: the code, then the birth date, are saved and verified.
            if (isHomeRoute) {
                ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen(
                    authViewModel,
                    { nationalCode, birthDate -> authViewModel.submitNationalInfo(nationalCode, birthDate) },
                    { visible -> isProfileEditOpen.value = visible },
                )
            }
            if (showBottomBar) {
                GlobalFloatingBottomBar(
                    expanded = showBottomBarActions,
                    selectedRoute = visibleRoute,
                    response = config.value,
                    currentLanguage = language.value,
                    pagerState = pagerState,
                    onNavigate = { route ->
                        navigateToMainTab(pagerRoutes, baseRoute, coroutineScope, navController, selectedTabRoute, pagerState, route)
                    },
                    onDisabledItemClick = { title -> snackbarMessage.value = NotificationMessage(title, StatusType.INFO) },
                    onOccupiedHeightMeasured = { height -> bottomBarHeight.value = height },
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
            AppNotificationBar(snackbarMessage.value, { snackbarMessage.value = null })
        }
    }
}

private fun android.content.Context.findActivity(): Activity? {
    var context: android.content.Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Page shown for the cars tab. It wires the CarsViewModel states and callbacks into CarsScreen.
 */
@Composable
private fun CarsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    carsViewModel: CarsViewModel,
    unreadNotifications: Int,
    snackbarMessage: MutableState<NotificationMessage?>,
    config: State<ConfigResponse?>,
    bottomBarHeight: State<Dp>,
    navController: NavHostController,
    trafficCar: MutableState<CarDto?>,
    trafficCatalog: MutableState<CarCatalogDto?>,
    violationsCar: MutableState<CarDto?>,
    violationsCatalog: MutableState<CarCatalogDto?>,
    isSheetOpen: MutableState<Boolean>,
) {
    // Keyed on Unit, so the refresh runs each time this page enters the composition.
    LaunchedEffect(Unit) { authViewModel.loadAllData(false) }
    val language = authViewModel.language.collectAsState()
    val user = authViewModel.userProfile.collectAsState()
    val userId: String? = user.value?.user?.id
    // Restarts when the user id or route changes, so the cars view model follows the user.
    LaunchedEffect(userId, currentRoute) {
        if (currentRoute == "cars_screen") carsViewModel.onUserChanged(userId)
    }
    val carsState = carsViewModel.carsFlow.collectAsState()
    val carsOwnerId = carsViewModel.userIdFlow.collectAsState()
    val isRefreshing = carsViewModel.isRefreshingFlow.collectAsState()
    val isSubmitting = carsViewModel.isSubmitting.collectAsState()
    val updateCarState = carsViewModel.updateCarState.collectAsState()
    val deleteCarState = carsViewModel.deleteCarState.collectAsState()
    val inquiryState = carsViewModel.inquiryState.collectAsState()
    // The add-vehicle dialogs: 1 the method choice, 2 identity required, 3 the paid plate inquiry,
    // 4 manual entry; 0 none.
    val addStep = remember { mutableStateOf(0) }
    // The car whose edit sheet is open.
    val carToEdit = remember { mutableStateOf<CarDto?>(null) }
    val specsState = carsViewModel.modelsState.collectAsState()
    val specs: List<CarSpecItemDto> = (specsState.value as? SuccessState<List<CarSpecItemDto>>)?.data.orEmpty()
    val addCarState = carsViewModel.addCarState.collectAsState()
    // The add's and the edit's results (the server's message or the fallback) are shown once per state.
    for (result in listOf(addCarState.value, updateCarState.value)) {
        LaunchedEffect(result) {
            when (result) {
                is SuccessState -> result.message?.let { snackbarMessage.value = NotificationMessage(it, StatusType.SUCCESS) }
                is ErrorState -> snackbarMessage.value = NotificationMessage(result.message, StatusType.ERROR)
                else -> {}
            }
        }
    }
    val updateSettings = remember(carsViewModel) { UpdateCarSettingsLambda(carsViewModel, language, snackbarMessage) }
    // The inquiry's result (the server's message or the fallback) is shown once per state.
    LaunchedEffect(inquiryState.value) {
        when (val state = inquiryState.value) {
            is SuccessState -> state.message?.let { snackbarMessage.value = NotificationMessage(it, StatusType.SUCCESS) }
            is ErrorState -> snackbarMessage.value = NotificationMessage(state.message, StatusType.ERROR)
            else -> {}
        }
    }
    val catalogState = carsViewModel.detailFlow.collectAsState()
    val catalog: CarCatalogDto? = (catalogState.value as? SuccessState<CarCatalogDto>)?.data
    val openCarId = carsViewModel.openCarId.collectAsState()
    // Cars loaded for another user are not shown.
    val cars: UiState<List<CarDto>> =
        if (carsOwnerId.value == userId) carsState.value else SuccessState(emptyList())
    // An error of the filtered cars state is shown once per state.
    LaunchedEffect(cars, currentRoute) {
        if (cars is ErrorState<*>) snackbarMessage.value = NotificationMessage(cars.message, StatusType.ERROR)
    }
    CarsScreen(
        response = user.value,
        config = config.value,
        carsState = cars,
        settingsUpdateState = updateCarState.value,
        deleteCarState = deleteCarState.value,
        isCatalogLoading = isSubmitting.value,
        isRefreshing = isRefreshing.value,
        catalog = catalog,
        locale = language.value,
        bottomPadding = bottomBarHeight.value,
        onRefresh = RequestLambda(carsViewModel, 1),
        onProfileClick = { navController.navigate("profile") },
        notificationCount = unreadNotifications,
        onNotificationsClick = { navController.navigate("notifications_screen") },
        onViolationsClick = CarNavigationHandler(catalog, navController, violationsCar, violationsCatalog, 1),
        onAddCarClick = { addStep.value = 1 },
        onVerifyIdentityClick = { navController.navigate("profile") },
        onAutoPaymentChange = { car, enabled ->
            updateSettings(car, car.trafficNotification?.app ?: false, enabled, car.autoLock ?: false)
        },
        onAutoLockChange = { car, enabled ->
            updateSettings(car, car.trafficNotification?.app ?: false, car.autoPayment ?: false, enabled)
        },
        onTrafficNotificationChange = { car, _, enabled ->
            updateSettings(car, enabled, car.autoPayment ?: false, car.autoLock ?: false)
        },
        onDeleteCar = { car -> car.id?.let { carsViewModel.deleteCar(it) } },
        onEditCar = { car, _ ->
            carsViewModel.loadCarModels()
            carToEdit.value = car
        },
        onOverlayVisibilityChange = { visible -> isSheetOpen.value = visible },
        openCarId = openCarId.value,
        onOpenCarShown = { carsViewModel.openCarId.value = null },
    )
    val closeAdd = { addStep.value = 0 }
    when (addStep.value) {
        // Retrieving the registry's cars needs a verified identity.
        1 -> CarsAddMethodDialog(language.value, closeAdd, {
            addStep.value = if (user.value?.user?.nationalInfoVerified == true) 3 else 2
        }, { addStep.value = 4 })
        2 -> CarsAuthRequiredDialog(language.value, closeAdd) {
            closeAdd()
            navController.navigate("profile")
        }
        3 -> CarsPaidRefreshDialog(language.value, closeAdd) {
            closeAdd()
            carsViewModel.updateCarListFromNaja()
        }
        4 -> CarsManualAddDialog(language.value, closeAdd) {
            carsViewModel.loadCarModels()
            addStep.value = 5
        }
        5 -> CarsAddVehicleSheet(
            language.value, specs, catalog, null, isSubmitting.value,
            CarAddLambda(specs, catalog, carsViewModel, language, snackbarMessage), closeAdd,
        )
    }
    carToEdit.value?.let { car ->
        CarsAddVehicleSheet(
            language.value, specs, catalog, car, isSubmitting.value,
            { draft -> CarEditLambda(specs, catalog, carsViewModel, language, snackbarMessage)(car, draft) },
            { carToEdit.value = null },
        )
    }
}

/**
 * Page shown for the dashboard tab. Until the user has loaded it shows a skeleton instead of the
 * dashboard.
 */
@Composable
private fun DashboardMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    unreadNotifications: Int,
    colors: ParkColors,
    bottomBarHeight: State<Dp>,
    navController: NavHostController,
    onNavigateRoute: (RootRoute) -> Unit,
    snackbarMessage: MutableState<NotificationMessage?>,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    membershipViewModel: GroupViewModel,
    isMembershipSheetOpen: MutableState<Boolean>,
    isOverlayOpen: MutableState<Boolean>,
    retryText: String,
) {
    LaunchedEffect(Unit) { authViewModel.loadAllData(false) }
    val dashboardState = authViewModel.dashboardState.collectAsState()
    val config = authViewModel.configState.collectAsState()
    val user = authViewModel.userProfile.collectAsState()
    val userConfigState = authViewModel.userConfigState.collectAsState()
    val language = authViewModel.language.collectAsState()
    val userValue = user.value
    val isRefreshing = remember { mutableStateOf(false) }
    // Entering the dashboard tab rebuilds its state; the local flag keeps the indicator up until
    // the view model has finished.
    LaunchedEffect(currentRoute) {
        if (currentRoute == "dashboard_screen") {
            isRefreshing.value = true
            authViewModel.rebuildUiState()
            isRefreshing.value = dashboardState.value.isLoading
        }
    }
    // A null user means the user has not loaded. The dashboard is never shown with a partial user.
    if (userValue != null) {
        val dashboard: DashboardUiState = dashboardState.value
        val shownDashboard = dashboard.copy(isLoading = dashboard.isLoading || isRefreshing.value)
        DashboardScreen(
            user = userValue,
            config = config.value,
            uiState = shownDashboard,
            language = language.value,
            onNotificationClick = { navController.navigate("notifications_screen") },
            bottomPadding = bottomBarHeight.value.value.toInt(),
            onServiceClick = DashboardClickHandler(onNavigateRoute, navController, language, snackbarMessage),
            onSlideClick = { slide ->
                slide.destination?.let { DeepLinkParser.parseDeepLink(it) }?.let(onNavigateRoute)
            },
            onOpenLink = { link ->
                val destination = DeepLinkParser.parseDeepLink(link)
                if (destination != null) onNavigateRoute(destination) else snackbarMessage.value = NotificationMessage(link, StatusType.INFO)
            },
            onScan = {
                snackbarMessage.value = NotificationMessage(
                    localizedText(
                        language.value,
                        "برای اسکن کد QR دسترسی دوربین لازم است.",
                        "Camera access is required to scan QR codes.",
                        "يلزم الوصول إلى الكاميرا لمسح رمز QR.",
                    ),
                    StatusType.WARNING,
                )
            },
            onOverlayVisibilityChanged = { visible -> isOverlayOpen.value = visible },
        )
    } else {
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            DashboardSkeleton()
            // The retry button appears only while the user config is still loading.
            if (userConfigState.value is LoadingState<*>) {
                Button(
                    onClick = { authViewModel.loadAllData(true) },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFAD400), contentColor = Color.Black),
                ) {
                    Text(retryText)
                }
            }
        }
    }
}

/**
 * Page shown for the home tab. Like the dashboard, it shows a skeleton until the user has loaded.
 */
@Composable
private fun HomeMainPage(
    authViewModel: AuthViewModel,
    unreadNotifications: Int,
    colors: ParkColors,
    bottomBarHeight: State<Dp>,
    snackbarMessage: MutableState<NotificationMessage?>,
    navController: NavHostController,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    isOverlayOpen: MutableState<Boolean>,
    retryText: String,
) {
    LaunchedEffect(Unit) { authViewModel.loadAllData(false) }
    val config = authViewModel.configState.collectAsState()
    val user = authViewModel.userProfile.collectAsState()
    val userConfigState = authViewModel.userConfigState.collectAsState()
    val walletState = authViewModel.walletState.collectAsState()
    val paymentState = authViewModel.paymentState.collectAsState()
    val transactionsState = authViewModel.walletTransactionsState.collectAsState()
    val paymentProcessing = authViewModel.loadingState.collectAsState()
    val refreshing = authViewModel.transactionsLoading.collectAsState()
    val loadingMore = authViewModel.transactionsLoadingMore.collectAsState()
    val language = authViewModel.language.collectAsState()
    val userValue = user.value
    if (userValue != null) {
        val userData = userValue.user
        // Restarts when either verification flag of the user changes; an incomplete profile asks
        // for the missing information.
        LaunchedEffect(userData.personalInfoVerified, userData.nationalInfoVerified) {
            if (AuthViewModel.isProfileIncomplete(userValue)) authViewModel.rebuildUiState()
        }
        HomeScreen(
            user = userValue,
            config = config.value,
            userConfig = (userConfigState.value as? SuccessState<UserConfigResponse>)?.data,
            homeState = transactionsState.value,
            paymentState = paymentState.value,
            walletBalance = (walletState.value as? SuccessState<WalletData>)?.data?.wallet?.balance,
            isPaymentProcessing = paymentProcessing.value,
            isRefreshing = refreshing.value,
            isLoadingMore = loadingMore.value,
            language = language.value,
            onRefresh = { authViewModel.refreshWallet() },
            onLoadMore = { authViewModel.loadMoreTransactions() },
            onClose = { authViewModel.loadHomeData() },
            onLanguageClick = {
                snackbarMessage.value = NotificationMessage(
                    localizedText(
                        language.value,
                        "این بخش هنوز در برنامه فعال نشده است.",
                        "This section has not been activated in the app yet.",
                        "لم يتم تفعيل هذا القسم في التطبيق بعد.",
                    ),
                    StatusType.INFO,
                )
            },
            onNavigate = { route -> navController.navigate(route) },
            onTabRoute = { route ->
                navigateToMainTab(routes, baseRoute, scope, navController, selectedTabRoute, pagerState, route)
            },
            onNotificationsClick = { navController.navigate("notifications_screen") },
            unreadNotifications = unreadNotifications,
            bottomPadding = bottomBarHeight.value,
            onOverlayVisibilityChanged = { visible -> isOverlayOpen.value = visible },
        )
    } else {
        // Starts false; only an error of the user config load sets it. The retry button is hidden
        // during the first load.
        val showRetry = remember { mutableStateOf(false) }
        LaunchedEffect(userConfigState.value) {
            val state = userConfigState.value
            if (state is ErrorState<*>) {
                showRetry.value = true
                snackbarMessage.value = NotificationMessage(state.message, StatusType.ERROR)
            }
        }
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            HomeSkeletonScreen(bottomBarHeight.value)
            if (showRetry.value && userConfigState.value !is LoadingState<*>) {
                Column(
                    modifier = Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Button(
                        onClick = { authViewModel.loadAllData(true) },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFAD400), contentColor = Color.Black),
                    ) {
                        Text(retryText)
                    }
                }
            }
        }
    }
}

/**
 * Placeholder for a route that opens inside the main pager. It draws only the background while
 * the effect selects the route's tab and goes back to home.
 */
@Composable
private fun MainPagerRedirect(
    colors: ParkColors,
    navController: NavHostController,
    selectedTabRoute: MutableState<String?>,
    route: String?,
) {
    // Keyed on the route only. The same route passed again does not rerun the redirect.
    LaunchedEffect(route) {
        selectedTabRoute.value = route
        if (!navController.popBackStack("home_screen", false)) {
            navController.navigate("home_screen") { launchSingleTop = true }
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(colors.background))
}

/**
 * Page shown for the parkings tab. It gets its own ParkingGeofenceViewModel from the local
 * ViewModelStoreOwner.
 */
@Composable
private fun ParkingsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    selectedParkingId: MutableState<String?>,
    onSelectionHandled: () -> Unit,
    config: State<ConfigResponse?>,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    navController: NavHostController,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    bottomBarHeight: State<Dp>,
    isParkingDetailsOpen: MutableState<Boolean>,
    isFilterOpen: MutableState<Boolean>,
) {
    val parkingsViewModel: ParkingGeofenceViewModel = hiltViewModel()
    LaunchedEffect(Unit) { authViewModel.loadAllData(false) }
    val language = authViewModel.language.collectAsState()
    val userValue = authViewModel.userProfile.collectAsState().value
    // A blank id is treated as no user, so the effects below never run with a blank id.
    val userId: String? = userValue?.user?.id?.trim()?.takeIf { it.isNotBlank() }
    val mobile: String? = userValue?.user?.mobile
    // Both effects share the same three keys, so they restart together.
    LaunchedEffect(userId, currentRoute, selectedParkingId.value) {
        if (userId == null) return@LaunchedEffect
        // This runs for every user, even when no parking id is pending.
        mobile?.let { parkingsViewModel.bindToUser(it) }
        // The id is trimmed first. A blank id is ignored and stays in state. Selection waits for
        // parkings_screen; then both the id and the request are cleared.
        val pendingId = selectedParkingId.value?.trim()?.takeIf { it.isNotBlank() }
        if (pendingId != null && currentRoute == "parkings_screen") {
            parkingsViewModel.selectParking(pendingId)
            selectedParkingId.value = null
            onSelectionHandled()
        }
    }
    LaunchedEffect(userId, currentRoute, selectedParkingId.value) {
        if (userId != null && currentRoute == "parkings_screen" && selectedParkingId.value == null) {
            parkingsViewModel.refreshFromSystemState()
        }
    }
    ParkingsScreen(
        config = config.value,
        languageCode = language.value,
        onBack = { navigateToMainTab(routes, baseRoute, scope, navController, selectedTabRoute, pagerState, "home_screen") },
        onOpenProfile = { navController.navigate("profile") },
        viewModel = parkingsViewModel,
        bottomBarHeight = bottomBarHeight.value,
        onOverlayVisibilityChange = { visible -> isParkingDetailsOpen.value = visible },
        onLocationIssueChange = { issue -> isFilterOpen.value = issue != null },
    )
}

/**
 * Page shown for the profile tab. Without a loaded user it shows only a loading dialog.
 */
@Composable
private fun ProfileMainPage(
    authViewModel: AuthViewModel,
    config: State<ConfigResponse?>,
    bottomBarHeight: State<Dp>,
    isSheetOpen: MutableState<Boolean>,
    isLanguageDialogOpen: MutableState<Boolean>,
    onNavigateRoute: (RootRoute) -> Unit,
    navController: NavHostController,
    snackbarMessage: MutableState<NotificationMessage?>,
) {
    val user = authViewModel.userProfile.collectAsState()
    val userConfigState = authViewModel.userConfigState.collectAsState()
    // Runs once on entry: the profile is fetched again when it is not loaded yet.
    LaunchedEffect(Unit) {
        if (user.value == null) authViewModel.fetchProfile()
    }
    val userValue = user.value
    val language = authViewModel.language.collectAsState()
    val themeMode = authViewModel.themeMode.collectAsState()
    if (userValue != null) {
        ProfileScreen(
            user = userValue,
            configResponse = config.value,
            userConfigResponse = (userConfigState.value as? SuccessState<UserConfigResponse>)?.data,
            language = language.value,
            themeMode = themeMode.value,
            onLanguageSelected = { code ->
                isLanguageDialogOpen.value = false
                authViewModel.setLanguage(code)
            },
            onThemeModeSelected = { mode: ThemeMode -> authViewModel.setThemeMode(mode) },
            onBack = { isSheetOpen.value = false },
            onMenuClick = DashboardUserMenuClickHandler(onNavigateRoute, navController, language, snackbarMessage),
            onLogoutClick = { authViewModel.logout() },
            onNavigateTo = { destination ->
                val route = DeepLinkParser.parseDeepLink(destination)
                if (route != null) onNavigateRoute(route) else snackbarMessage.value = NotificationMessage(destination, StatusType.INFO)
            },
            bottomPadding = bottomBarHeight.value,
        )
    } else {
        // Shown while the user has not loaded, with a retry of the profile load.
        LoadingDialog(
            showRetry = userConfigState.value is ErrorState<*>,
            onRetry = { authViewModel.loadAllData(true) },
        )
    }
}

/**
 * The state must hold a non-null Boolean. Any other value, null included, makes the cast throw.
 */
fun isFlagSet(state: MutableState<*>): Boolean {
    return state.value as Boolean
}

/** Selects the tab of [route] in the main pager, going back to the home screen first when needed. */
fun navigateToMainTab(
    routes: List<*>,
    currentRoute: String?,
    scope: CoroutineScope,
    navController: NavHostController,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    route: String
) {
    // Only the route's first segment is looked up, so it must match an entry of `routes` exactly.
    val tabRoute = route.substringBefore("/")
    val index = routes.indexOf(tabRoute)
    // A route that is not a pager tab is ignored: nothing is recorded and no navigation happens.
    if (index >= 0) {
        // The tab is recorded before any scroll or navigation.
        selectedTabRoute.value = tabRoute
        // Already on home: the pager scrolls in `scope`, so the call returns before the scroll
        // ends.
        if (currentRoute == "home_screen") {
            scope.launch { pagerState.animateScrollToPage(index) }
            return
        }
        // Off home: go back to "home_screen", or navigate to it when it is not on the back stack.
        if (!navController.popBackStack("home_screen", false)) {
            navController.navigate("home_screen") { launchSingleTop = true }
        }
    }
}

@Composable
fun showCarsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    carsViewModel: CarsViewModel,
    unreadNotifications: Int,
    snackbarMessage: MutableState<NotificationMessage?>,
    config: State<ConfigResponse?>,
    bottomBarHeight: State<Dp>,
    navController: NavHostController,
    trafficCar: MutableState<CarDto?>,
    trafficCatalog: MutableState<CarCatalogDto?>,
    violationsCar: MutableState<CarDto?>,
    violationsCatalog: MutableState<CarCatalogDto?>,
    isSheetOpen: MutableState<Boolean>,
) {
    CarsMainPage(
        authViewModel, currentRoute, carsViewModel, unreadNotifications, snackbarMessage, config, bottomBarHeight,
        navController, trafficCar, trafficCatalog, violationsCar, violationsCatalog, isSheetOpen
    )
}

@Composable
fun showDashboardMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    unreadNotifications: Int,
    colors: ParkColors,
    bottomBarHeight: State<Dp>,
    navController: NavHostController,
    onNavigateRoute: (RootRoute) -> Unit,
    snackbarMessage: MutableState<NotificationMessage?>,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    membershipViewModel: GroupViewModel,
    isMembershipSheetOpen: MutableState<Boolean>,
    isOverlayOpen: MutableState<Boolean>,
    retryText: String,
) {
    DashboardMainPage(
        authViewModel, currentRoute, unreadNotifications, colors, bottomBarHeight, navController, onNavigateRoute,
        snackbarMessage, routes, baseRoute, scope, selectedTabRoute, pagerState, membershipViewModel,
        isMembershipSheetOpen, isOverlayOpen, retryText
    )
}

@Composable
fun showHomeMainPage(
    authViewModel: AuthViewModel,
    unreadNotifications: Int,
    colors: ParkColors,
    bottomBarHeight: State<Dp>,
    snackbarMessage: MutableState<NotificationMessage?>,
    navController: NavHostController,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    isOverlayOpen: MutableState<Boolean>,
    retryText: String,
) {
    HomeMainPage(
        authViewModel, unreadNotifications, colors, bottomBarHeight, snackbarMessage, navController, routes, baseRoute,
        scope, selectedTabRoute, pagerState, isOverlayOpen, retryText
    )
}

@Composable
fun showMainPagerRedirect(
    colors: ParkColors,
    navController: NavHostController,
    selectedTabRoute: MutableState<String?>,
    route: String?,
) {
    MainPagerRedirect(colors, navController, selectedTabRoute, route)
}

@Composable
fun showParkingsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    selectedParkingId: MutableState<String?>,
    onSelectionHandled: () -> Unit,
    config: State<ConfigResponse?>,
    routes: List<String>,
    baseRoute: String?,
    scope: CoroutineScope,
    navController: NavHostController,
    selectedTabRoute: MutableState<String?>,
    pagerState: PagerState,
    bottomBarHeight: State<Dp>,
    isParkingDetailsOpen: MutableState<Boolean>,
    isFilterOpen: MutableState<Boolean>,
) {
    ParkingsMainPage(
        authViewModel, currentRoute, selectedParkingId, onSelectionHandled, config, routes, baseRoute, scope,
        navController, selectedTabRoute, pagerState, bottomBarHeight, isParkingDetailsOpen, isFilterOpen
    )
}

@Composable
fun showProfileMainPage(
    authViewModel: AuthViewModel,
    config: State<ConfigResponse?>,
    bottomBarHeight: State<Dp>,
    isSheetOpen: MutableState<Boolean>,
    isLanguageDialogOpen: MutableState<Boolean>,
    onNavigateRoute: (RootRoute) -> Unit,
    navController: NavHostController,
    snackbarMessage: MutableState<NotificationMessage?>,
) {
    ProfileMainPage(
        authViewModel, config, bottomBarHeight, isSheetOpen, isLanguageDialogOpen, onNavigateRoute, navController,
        snackbarMessage
    )
}

/** Picks the text matching the language code; any language other than English or Arabic gets [defaultText]. */
fun localizedText(language: String, defaultText: String, englishText: String, arabicText: String): String {
    // The code is trimmed and lowercased before the prefix checks. For example, " EN-us" gives
    // English, "ar_SA" gives Arabic, and "fa" gives defaultText.
    val code = language.trim().lowercase()
    if (code.startsWith("en")) {
        return englishText
    }
    // English is checked first. A code that starts with "en" never reaches the Arabic check.
    if (code.startsWith("ar")) {
        return arabicText
    }
    return defaultText
}

/**
 * Same rules as localizedText: prefix "en" selects English, prefix "ar" selects Arabic, and
 * anything else selects defaultLabel.
 */
fun localizedLabel(language: String, defaultLabel: String, englishLabel: String, arabicLabel: String): String {
    val code = language.trim().lowercase()
    if (code.startsWith("en")) {
        return englishLabel
    }
    if (code.startsWith("ar")) {
        return arabicLabel
    }
    return defaultLabel
}
