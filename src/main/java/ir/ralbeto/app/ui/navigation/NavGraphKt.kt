package ir.ralbeto.app.ui.navigation

import actions.CarsLanguageAction
import android.annotation.SuppressLint
import android.view.View
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import androidx.navigation.compose.NavHostControllerKt
import carsync.RouteKeyedEffect
import catalog.CarModelsAction
import common.ComposerGroups
import common.RouteMapping
import comparators.ItemComparator
import composeutil.ComposerSteps
import events.EventsEffect
import app.cars.ui.CarsViewModel
import ir.ralbeto.app.LaunchRequest
import ir.ralbeto.app.PaymentCallback
import ir.ralbeto.app.data.remote.dto.BottomNavigationItem
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.LoadingDialogKt
import ir.ralbeto.app.ui.features.auth.viewmodel.AppThemeMode
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardUiState
import ir.ralbeto.app.ui.features.cars.CarsScreenKt
import ir.ralbeto.app.ui.features.dashboard.DashboardScreenKt
import ir.ralbeto.app.ui.features.dashboard.DashboardSkeletonKt
import ir.ralbeto.app.ui.features.home.HomeScreenKt
import ir.ralbeto.app.ui.features.home.HomeSkeletonKt
import ir.ralbeto.app.ui.features.parkings.ParkingsScreenKt
import ir.ralbeto.app.ui.features.profile.ProfileScreenKt
import ir.ralbeto.app.ui.navigation.components.routeForItem
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import kotlin.coroutines.EmptyCoroutineContext
import membership.MembershipFlow
import membership.MembershipRequest
import membership.MembershipViewModel
import navgraph.AuthViewModelAction
import navgraph.CarCatalogAction
import navgraph.CarsStateAction
import navgraph.CarsViewModelAction
import navgraph.DashboardRetryLabel
import navgraph.DefaultActions
import navgraph.HomeNavOptions
import navgraph.HomeRetryLabel
import navgraph.NavControllerAction
import navgraph.NavGraphScaffoldContent
import navgraph.NavigationCallback
import navgraph.NotificationTarget
import navgraph.PagerPageCount
import navgraph.PaymentCallbackEffect
import navgraph.ProfileNavigationAction
import navgraph.ProfileRefreshEffect
import navgraph.RefreshOnEnterEffect
import navgraph.ResultMessageEffect
import navgraph.RootDestinations
import navgraph.RouteNavigator
import navgraph.ScrollToPageEffect
import navgraph.SetupNavGraphRestart
import navgraph.StartupEffect
import navgraph.TabRouteAction
import navgraph.TabRouteNavigator
import navgraph.TabStateEffect
import navgraph.UserLoadEffect
import app.ui.screens.NotificationsViewModel
import app.theme.ParkColors as AppColors
import app.parking.ParkingGeofenceViewModel
import preferences.PreferenceManager
import profileactions.LanguageStateAction
import routing.LanguageCallback
import routing.MembershipResultEffect
import routing.PendingNavigationEffect
import scopes.ScopeHolders
import shared.BarHeightEffect
import shared.RouteChangeEffect
import shared.StateUpdater
import shared.StatefulAction
import shared.SystemBarsEffect
import sideeffects.CollectEffect
import sideeffects.LanguageAction
import uistate.Loading
import uistate.Success
import app.core.platform.UiState

/**
 * Root composable of the main navigation. `defaults` is a bit mask of parameters to replace with
 * their defaults: 4 authViewModel, 8 launchRequest, 0x10 its handler, 0x20 paymentCallback, 0x40
 * its handler, 0x80 notificationTarget, 0x100 its handler, 0x200 startDestination. For example,
 * defaults = 0x204 creates the AuthViewModel here and starts at "splash_screen".
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "ObsoleteSdkInt")
fun SetupNavGraph(
    navController: f7.n0_2,
    preferenceManager: PreferenceManager,
    authViewModel: AuthViewModel?,
    launchRequest: LaunchRequest?,
    onLaunchRequestHandled: Function0<Unit>?,
    paymentCallback: PaymentCallback?,
    onPaymentCallbackHandled: Function0<Unit>?,
    notificationTarget: NotificationTarget?,
    onNotificationTargetHandled: Function0<Unit>?,
    startDestination: String?,
    composer: Composer?,
    changed: Int,
    defaults: Int
) {
    val policy = u2.u0_2.y
    val composerImpl = composer as ComposerImpl
    composerImpl.Z(482508555)
    val authVm: AuthViewModel
    if ((defaults and 4) != 0) {
        composerImpl.Y(1890788296)
        // Without a ViewModelStoreOwner in the composition nothing can be created, so this fails
        // fast with IllegalStateException instead of building a view model with no scope.
        val owner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = HiltViewModelKt.createHiltViewModelFactory(owner, composerImpl, 0)
        composerImpl.Y(1729797275)
        // Owners of type androidx.lifecycle.k_2 supply their own creation extras; any other owner
        // gets b7.a_2.b.
        val extras = if (owner is androidx.lifecycle.k_2) owner.defaultViewModelCreationExtras else b7.a_2.b
        val created = ViewModelKt.viewModel(AuthViewModel::class.java, owner, null, factory, extras, composerImpl, 36936, 0)
        composerImpl.s(false)
        composerImpl.s(false)
        authVm = created as AuthViewModel
    } else {
        // When bit 4 is clear the caller must pass a non-null AuthViewModel, or this throws a
        // NullPointerException.
        authVm = authViewModel!!
    }
    val pendingLaunch = if ((defaults and 8) != 0) null else launchRequest
    val onLaunchHandled = if ((defaults and 0x10) != 0) DefaultActions.onLaunchRequestHandled else onLaunchRequestHandled
    val pendingPayment = if ((defaults and 0x20) != 0) null else paymentCallback
    val onPaymentHandled = if ((defaults and 0x40) != 0) DefaultActions.onPaymentCallbackHandled else onPaymentCallbackHandled
    val pendingNotification: NotificationTarget?
    if ((defaults and 0x80) != 0) {
        pendingNotification = null
    } else {
        pendingNotification = notificationTarget
    }
    val onNotificationHandled = if ((defaults and 0x100) != 0) DefaultActions.onNotificationTargetHandled else onNotificationTargetHandled
    // The start destination only applies when the caller leaves it to the default; an explicit
    // null is passed on as null.
    val start = if ((defaults and 0x200) != 0) "splash_screen" else startDestination

    composerImpl.X(-1449898166)
    var slot = composerImpl.M()
    val empty = u2.m_2.b
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    // Every slot below starts as false or null, except membershipFlow, which starts as
    // NEW_MEMBERSHIP. Nothing in this function sets them; the effects and the scaffold content
    // that receive them do.
    val snackbarMessage = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449895531)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isMenuOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449893387)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isSearchOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449890859)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isCarDetailsOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449888523)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isParkingDetailsOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449886219)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isNotificationsOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449883819)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isProfileEditOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449881675)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isPaymentSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449879595)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isWalletSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449877259)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isInvoiceSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449875115)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isReceiptSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449872683)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isMembershipSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449870699)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isFilterSheetOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449868139)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(false, policy)
        composerImpl.h0(slot)
    }
    val isDetailScreenOpen = slot as MutableState<Boolean>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449865987)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val selectedCarId = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449863415)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val pendingTabRoute = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449860629)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val gatewayUrl = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449857408)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val membershipError = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449853568)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val membershipSuccess = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449849993)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val membershipMessage = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449846853)
    if (slot === empty) {
        // A fresh membership sheet opens in the new-membership flow until an effect or the sheet
        // switches it.
        slot = SnapshotStateKt.mutableStateOf(MembershipFlow.NEW_MEMBERSHIP, policy)
        composerImpl.h0(slot)
    }
    val membershipFlow = slot as MutableState<MembershipFlow>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449843447)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val membershipCode = slot as MutableState<String?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449840448)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val membershipRequest = slot as MutableState<MembershipRequest?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449836983)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val editingCar = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449834000)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val editingParking = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449830967)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val selectedParking = slot as MutableState<Any?>
    slot = ComposerGroups.restartReplaceGroup(composerImpl, false, -1449827920)
    if (slot === empty) {
        slot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(slot)
    }
    val selectedNotification = slot as MutableState<Any?>
    composerImpl.s(false)

    var sendOtpResult = SnapshotStateKt.collectAsState(authVm.sendOtpState, null, composerImpl, 8, 1)
    var verifyOtpResult = SnapshotStateKt.collectAsState(authVm.verifyOtpState, null, composerImpl, 8, 1)
    val paymentResult = SnapshotStateKt.collectAsState(authVm.paymentState, null, composerImpl, 8, 1)
    val paymentProcessing = SnapshotStateKt.collectAsState(authVm.isPaymentProcessing, null, composerImpl, 8, 1)
    val backStackEntry = NavHostControllerKt.currentBackStackEntryAsState(navController, composerImpl, 8).value as f7.n_2?
    val destination: f7.h0_2?
    val route: String?
    if (backStackEntry != null) {
        destination = backStackEntry.d
        route = destination?.S
    } else {
        route = null
    }
    // Every route check below uses baseRoute and never the full route. baseRoute is null while
    // there is no back stack entry or destination.
    val baseRoute: String? = if (route != null) jh.k_2.a0(route, "/") else null

    composerImpl.Y(1890788296)
    val owner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = HiltViewModelKt.createHiltViewModelFactory(owner, composerImpl, 0)
    composerImpl.Y(1729797275)
    val extras = if (owner is androidx.lifecycle.k_2) owner.defaultViewModelCreationExtras else b7.a_2.b
    val notificationsCreated = ViewModelKt.viewModel(NotificationsViewModel::class.java, owner, null, factory, extras, composerImpl, 36936, 0)
    composerImpl.s(false)
    composerImpl.s(false)
    val notificationsViewModel = notificationsCreated as NotificationsViewModel
    composerImpl.Y(1890788296)
    val membershipOwner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val membershipFactory = HiltViewModelKt.createHiltViewModelFactory(membershipOwner, composerImpl, 0)
    composerImpl.Y(1729797275)
    val membershipExtras = if (membershipOwner is androidx.lifecycle.k_2) membershipOwner.defaultViewModelCreationExtras else b7.a_2.b
    val membershipCreated = ViewModelKt.viewModel(MembershipViewModel::class.java, membershipOwner, null, membershipFactory, membershipExtras, composerImpl, 36936, 0)
    composerImpl.s(false)
    composerImpl.s(false)
    val membershipViewModel = membershipCreated as MembershipViewModel
    composerImpl.Y(1890788296)
    val carsOwner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val carsFactory = HiltViewModelKt.createHiltViewModelFactory(carsOwner, composerImpl, 0)
    composerImpl.Y(1729797275)
    val carsExtras = if (carsOwner is androidx.lifecycle.k_2) carsOwner.defaultViewModelCreationExtras else b7.a_2.b
    val carsCreated = ViewModelKt.viewModel(CarsViewModel::class.java, carsOwner, null, carsFactory, carsExtras, composerImpl, 36936, 0)
    composerImpl.s(false)
    composerImpl.s(false)
    val carsViewModel = carsCreated as CarsViewModel

    val membershipResult = SnapshotStateKt.collectAsState(membershipViewModel.membershipState, null, composerImpl, 8, 1)
    val inviteResult = SnapshotStateKt.collectAsState(membershipViewModel.inviteState, null, composerImpl, 8, 1)
    val acceptResult = SnapshotStateKt.collectAsState(membershipViewModel.acceptState, null, composerImpl, 8, 1)
    val language = SnapshotStateKt.collectAsState(authVm.language, null, composerImpl, 8, 1)
    val config = SnapshotStateKt.collectAsState(authVm.config, null, composerImpl, 8, 1)
    val latestConfig = SnapshotStateKt.rememberUpdatedState(config.value as ConfigResponse?, composerImpl, 8)

    composerImpl.X(-1449783869)
    var defaultRoutesSlot = composerImpl.M()
    if (defaultRoutesSlot === empty) {
        // Fallback tab order. It is used whenever the remote config gives no usable bottom bar
        // route.
        defaultRoutesSlot = listOf("home_screen", "cars_screen", "dashboard_screen", "parkings_screen", "profile")
        composerImpl.h0(defaultRoutesSlot)
    }
    val defaultRoutes = defaultRoutesSlot as List<String>
    composerImpl.s(false)

    // Routes of the bottom bar come from the remote config: visible, enabled items with an icon, in sorted order.
    val currentConfig = config.value as ConfigResponse?
    val bottomBarItems = currentConfig?.bottomNavigationBar
    composerImpl.X(-1449776183)
    val itemsChanged = composerImpl.g(bottomBarItems)
    var configuredRoutesSlot = composerImpl.M()
    val noItems: List<Any?> = emptyList()
    // The configured route list is rebuilt only when the bottom bar items differ from the last
    // pass; otherwise the stored list is reused.
    if (itemsChanged || configuredRoutesSlot === empty) {
        val configForItems = config.value as ConfigResponse?
        val navigationItems = configForItems?.bottomNavigationBar
        val routes: List<String>?
        if (navigationItems != null) {
            val visibleItems = ArrayList<BottomNavigationItem>()
            for (item in navigationItems) {
                // Null flags count in the item's favour: a null `visible` means shown and a null
                // `disabled` means enabled. Only an explicit false or true hides the item.
                if (item.visible != false && item.disabled != true) {
                    val icon = item.icon
                    // An item without an icon, or with a blank one, is dropped even if it is
                    // visible and enabled.
                    if (icon != null && !icon.isBlank()) {
                        visibleItems.add(item)
                    }
                }
            }
            // The sort runs after filtering, so hidden items never affect the order.
            val sortedItems = visibleItems.sortedWith(ItemComparator(7))
            val itemRoutes = ArrayList<String>()
            for (item in sortedItems) {
                // Items that map to no route are skipped, so the route list can be shorter than
                // the list of visible items.
                val itemRoute = routeForItem(item)
                if (itemRoute != null) {
                    itemRoutes.add(itemRoute)
                }
            }
            routes = og.q_2.y(itemRoutes) as List<String>
        } else {
            routes = null
        }
        // A config without a bottom bar gives an empty list, not null, so the next step can treat
        // both cases the same way.
        configuredRoutesSlot = routes ?: noItems
        composerImpl.h0(configuredRoutesSlot)
    }
    val configuredRoutes = configuredRoutesSlot as List<String>
    val routesChanged = ComposerSteps.nextGroupChanged(composerImpl, false, -1449771432, configuredRoutes) or composerImpl.g(defaultRoutes)
    var pagerRoutesSlot = composerImpl.M()
    if (routesChanged || pagerRoutesSlot === empty) {
        // An empty configured list, whether the config has no bar or every item was filtered out,
        // falls back to defaultRoutes. The pager therefore always has at least five pages. For
        // example, a config whose three items all have blank icons still shows home, cars,
        // dashboard, parkings and profile.
        val nonEmptyRoutes: List<String>? = if (configuredRoutes.isEmpty()) null else configuredRoutes
        val resolvedRoutes = nonEmptyRoutes ?: defaultRoutes
        composerImpl.h0(resolvedRoutes)
        pagerRoutesSlot = resolvedRoutes
    }
    val pagerRoutes = pagerRoutesSlot as List<String>
    composerImpl.s(false)

    val homeIndex = pagerRoutes.indexOf("home_screen")
    // The pager opens on the home tab wherever it appears in the list, and on page 0 when it is
    // missing. For example, routes [cars_screen, home_screen] give initial page 1, and
    // [cars_screen, profile] give page 0.
    val initialPage = if (homeIndex < 0) 0 else homeIndex
    val pagerState = PagerStateKt.rememberPagerState(initialPage, 0.0f, PagerPageCount(0, pagerRoutes), composerImpl, 0, 2)
    val configForRoot = config.value as ConfigResponse?
    val rootDestination = RootDestinations.fromKey(configForRoot?.rootAfterLogin)
    // The root after login comes from the config key, but it is kept only if its route is one of
    // the pager tabs. An unknown key, a key with no route, or a route that is not a tab all fall
    // back to "home_screen".
    var rootRoute: String? = if (rootDestination != null) RouteMapping.routeOf(rootDestination) else null
    if (rootRoute != null) {
        if (!pagerRoutes.contains(rootRoute)) {
            rootRoute = null
        }
        if (rootRoute == null) {
            rootRoute = "home_screen"
        }
    } else {
        rootRoute = "home_screen"
    }
    val scopeHolder = composerImpl.M()
    val coroutineScope = ((if (scopeHolder === empty) ScopeHolders.rememberScopeHolder(EffectsKt.a(EmptyCoroutineContext, composerImpl), composerImpl) else scopeHolder) as u2.y).a
    composerImpl.X(-1449748759)
    var selectedTabSlot = composerImpl.M()
    if (selectedTabSlot === empty) {
        selectedTabSlot = SnapshotStateKt.mutableStateOf(null, policy)
        composerImpl.h0(selectedTabSlot)
    }
    val selectedTabRoute = selectedTabSlot as MutableState<Any?>
    composerImpl.s(false)

    // The settled page is mapped back to its route. A page index with no route falls back to
    // "home_screen".
    var currentTabRoute = og.q_2.E(pagerState.j(), pagerRoutes) as String?
    if (currentTabRoute == null) {
        currentTabRoute = "home_screen"
    }
    // The target page leads the current page while the pager scrolls. It falls back to the current
    // tab route when it has no route, so it is never null.
    var targetTabRoute = og.q_2.E((pagerState.t.value as Number).toInt(), pagerRoutes) as String?
    if (targetTabRoute == null) {
        targetTabRoute = currentTabRoute
    }
    // On the home destination the visible route is the tab being scrolled to, not "home_screen".
    // Anywhere else it is the destination's own base route.
    val visibleRoute = if (baseRoute == "home_screen") targetTabRoute else baseRoute

    val tabNavigator = RouteNavigator(navController, membershipViewModel, pagerRoutes, baseRoute, coroutineScope, selectedTabRoute, pagerState, pendingTabRoute, membershipCode)
    // The notification effect is keyed on receivedAt and baseRoute. The same target delivered
    // again with a new timestamp runs it again, while recomposing with the same target does not.
    val notificationKey: Long? = pendingNotification?.receivedAt
    val notificationEffect = PendingNavigationEffect(pendingNotification, baseRoute, tabNavigator, targetTabRoute, onNotificationHandled, null, 1)
    EffectsKt.LaunchedEffect(notificationKey, baseRoute, notificationEffect, composerImpl, 512)
    // Restarts whenever the pending membership request or the membership result changes. The
    // effect running for the previous pair is cancelled first.
    EffectsKt.LaunchedEffect(
        membershipRequest.value, membershipResult.value as UiState?,
        MembershipResultEffect(membershipViewModel, navController, membershipRequest, membershipResult, language, snackbarMessage, membershipMessage, membershipError, membershipSuccess, membershipFlow, null),
        composerImpl, 584
    )
    val navigateAction = NavControllerAction(navController, 9)
    // Keyed on the view model instance, so these collectors start once and keep running across
    // recompositions.
    EffectsKt.LaunchedEffect(membershipViewModel, CollectEffect(membershipViewModel, navigateAction, snackbarMessage, null, 21), composerImpl, 72)
    EffectsKt.LaunchedEffect(carsViewModel, EventsEffect(carsViewModel, snackbarMessage, null, 16), composerImpl, 72)

    // Anything other than a Success state, including loading, errors and null, counts as an empty
    // list, so the unread badge shows 0 and not a stale count.
    val notificationsState = SnapshotStateKt.collectAsState(notificationsViewModel.notifications, null, composerImpl, 8, 1).value as UiState?
    val loadedNotifications = (notificationsState as? Success)?.data as List<*>?
    val notificationList: List<*> = loadedNotifications ?: emptyList<Any?>()
    // Each element is cast to NotificationDto, so the list must hold only that type. Example:
    // three items with one unread give a count of 1.
    val unreadCount = notificationList.count { !(it as NotificationDto).isRead }

    // Restarts when either the visible tab or the base route changes, so a swipe between tabs on
    // the home screen counts as a route change.
    val routeChangeEffect = RouteChangeEffect(visibleRoute, baseRoute, notificationsViewModel, isDetailScreenOpen, null, 1)
    EffectsKt.LaunchedEffect(visibleRoute, baseRoute, routeChangeEffect, composerImpl, 512)
    // Wrapped in rememberUpdatedState so that long-running effects read the text for the current
    // language without restarting when it changes.
    val gatewayErrorText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.payment_open_gateway_error, composerImpl, 0), composerImpl, 0)
    val paymentSuccessText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.payment_success, composerImpl, 0), composerImpl, 0)
    val paymentFailedText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.payment_failed, composerImpl, 0), composerImpl, 0)
    val paymentPendingText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.payment_pending, composerImpl, 0), composerImpl, 0)
    val connectionErrorText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.connection_error, composerImpl, 0), composerImpl, 0)
    val wrongOtpText = SnapshotStateKt.rememberUpdatedState(StringResources_androidKt.stringResource(R.string.wrong_otp, composerImpl, 0), composerImpl, 0)
    val retryText = StringResources_androidKt.stringResource(R.string.retry, composerImpl, 0)
    val colors: AppColors = RalbeToTheme.getColors(composerImpl, 6)
    // The theme counts as light when the value computed from the scheme colour is above 0.5. This
    // flag drives the system bar effect below.
    val isLightTheme = o3.t1_2.q(MaterialTheme.getColorScheme(composerImpl, 0).n) > 0.5f

    composerImpl.X(-1449141795)
    val routeKeysChanged = composerImpl.g(baseRoute) or composerImpl.g(visibleRoute)
    var sheetsEffectSlot = composerImpl.M()
    // The effect object is rebuilt only when baseRoute or visibleRoute changes, and it restarts
    // under the same keys. Payment, wallet, invoice, receipt and profile edit state are reacted to
    // only on those changes.
    if (routeKeysChanged || sheetsEffectSlot === empty) {
        sheetsEffectSlot = TabStateEffect(baseRoute, visibleRoute, isPaymentSheetOpen, isWalletSheetOpen, isInvoiceSheetOpen, isReceiptSheetOpen, isProfileEditOpen, null, 1)
        composerImpl.h0(sheetsEffectSlot)
    }
    val sheetsEffect = sheetsEffectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    EffectsKt.LaunchedEffect(baseRoute, visibleRoute, sheetsEffect, composerImpl, 512)

    val uriHandler = composerImpl.l(CompositionLocalsKt.p) as h4.t3_2
    val view = composerImpl.l(AndroidCompositionLocals_androidKt.f) as View
    val isHomeRoute = baseRoute == "home_screen"
    // The floating bottom bar shows only on the home destination and only while none of these
    // panels is open.
    val showBottomBar = isHomeRoute && !isMenuOpen.value && !isSearchOpen.value && !isFilterSheetOpen.value &&
        !isNotificationsOpen.value && !isProfileEditOpen.value && !isCarDetailsOpen.value &&
        !isParkingDetailsOpen.value && !isFlagSet(isMembershipSheetOpen)
    // The bar actions are hidden while the pager is heading to the parkings tab, even before the
    // scroll settles.
    val showBottomBarActions = showBottomBar && targetTabRoute != "parkings_screen"

    composerImpl.X(-1449089071)
    val tabChanged = composerImpl.g(currentTabRoute)
    var tabEffectSlot = composerImpl.M()
    if (tabChanged || tabEffectSlot === empty) {
        // Rebuilt and restarted only when the settled tab changes, not during a scroll. It
        // receives the menu, filter, search, profile edit, car details and membership flags.
        tabEffectSlot = TabStateEffect(currentTabRoute, isMenuOpen, isFilterSheetOpen, isSearchOpen, isProfileEditOpen, isCarDetailsOpen, isMembershipSheetOpen, null, 0)
        composerImpl.h0(tabEffectSlot)
    }
    val tabEffect = tabEffectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    EffectsKt.LaunchedEffect(currentTabRoute, tabEffect, composerImpl, 64)

    // True when at least one of these flags is set; this is the negation of "all closed". The list
    // differs from the bottom bar check: it adds the payment, wallet, invoice, receipt and detail
    // flags and leaves out car details.
    val isOverlayVisible = !(!isMenuOpen.value && !isSearchOpen.value && !isFilterSheetOpen.value &&
        !isNotificationsOpen.value && !isProfileEditOpen.value && !isParkingDetailsOpen.value &&
        !isFlagSet(isMembershipSheetOpen) && !isPaymentSheetOpen.value && !isWalletSheetOpen.value &&
        !isInvoiceSheetOpen.value && !isReceiptSheetOpen.value && !isDetailScreenOpen.value)

    composerImpl.X(-1449042764)
    var barHeightSlot = composerImpl.M()
    if (barHeightSlot === empty) {
        barHeightSlot = SnapshotStateKt.mutableStateOf(b5.g_2(0f), policy)
        composerImpl.h0(barHeightSlot)
    }
    val bottomBarHeight = barHeightSlot as MutableState<b5.g_2>
    composerImpl.s(false)
    // The bar height shrinks to 0 away from home and animates back to the stored height on return.
    // The label names the animation in tooling.
    val animatedBarHeight = AnimateAsStateKt.animateDpAsState_AjpBEmI(
        if (isHomeRoute) bottomBarHeight.value.a else 0f,
        k1.e_2.p(220, 0, k1.e0_2.a, 2), "floating_bottom_bar_height", null, composerImpl, 384, 8
    )
    composerImpl.X(-1449030573)
    // The height effect is recreated and restarted only when the home flag flips.
    val homeChanged = composerImpl.h(isHomeRoute)
    var barHeightEffectSlot = composerImpl.M()
    if (homeChanged || barHeightEffectSlot === empty) {
        barHeightEffectSlot = BarHeightEffect(isHomeRoute, bottomBarHeight, null, 3)
        composerImpl.h0(barHeightEffectSlot)
    }
    val barHeightEffect = barHeightEffectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    EffectsKt.LaunchedEffect(isHomeRoute, barHeightEffect, composerImpl, 64)

    // Receives the latest config through rememberUpdatedState, so a config that arrives after
    // start is still seen without restarting this effect.
    val startupEffect = StartupEffect(
        authVm, membershipViewModel, carsViewModel, navController, view, pendingNotification, pagerRoutes, latestConfig,
        selectedTabRoute, gatewayUrl, membershipSuccess, membershipError, membershipMessage, membershipCode,
        membershipRequest, membershipFlow, snackbarMessage, uriHandler, gatewayErrorText, null
    )
    // Keyed on Unit: runs once when this composable enters the composition and is cancelled when
    // it leaves.
    EffectsKt.LaunchedEffect(Unit, startupEffect, composerImpl, 70)
    // Keyed on receivedAt, like the notification target. A new callback restarts the effect, and a
    // null callback still runs it once under a null key.
    val paymentKey: Long? = pendingPayment?.receivedAt
    val paymentEffect = PaymentCallbackEffect(
        pendingPayment, navController, authVm, onPaymentHandled, selectedTabRoute, paymentProcessing, paymentResult,
        paymentSuccessText, paymentFailedText, paymentPendingText, snackbarMessage, null
    )
    EffectsKt.LaunchedEffect(paymentKey, paymentEffect, composerImpl, 64)

    val sendOtpValue = sendOtpResult.value as UiState?
    composerImpl.X(-1448840623)
    // The effect is rebuilt when the state holder or the error text changes, but it is restarted
    // only when the send result value changes. The same result is not shown twice.
    val sendOtpChanged = composerImpl.g(sendOtpResult) or composerImpl.g(connectionErrorText)
    var sendOtpEffectSlot = composerImpl.M()
    if (sendOtpChanged || sendOtpEffectSlot === empty) {
        sendOtpEffectSlot = ResultMessageEffect(sendOtpResult, connectionErrorText, snackbarMessage, null, 0)
        composerImpl.h0(sendOtpEffectSlot)
    }
    val sendOtpEffect = sendOtpEffectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    // The key is the current result value, so each new send-OTP state runs the effect once.
    EffectsKt.LaunchedEffect(sendOtpValue, sendOtpEffect, composerImpl, 72)
    val verifyOtpValue = verifyOtpResult.value as UiState?
    composerImpl.X(-1448832436)
    val verifyOtpChanged = composerImpl.g(verifyOtpResult) or composerImpl.g(wrongOtpText)
    var verifyOtpEffectSlot = composerImpl.M()
    if (verifyOtpChanged || verifyOtpEffectSlot === empty) {
        verifyOtpEffectSlot = ResultMessageEffect(verifyOtpResult, wrongOtpText, snackbarMessage, null, 1)
        composerImpl.h0(verifyOtpEffectSlot)
    }
    val verifyOtpEffect = verifyOtpEffectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    // Same rule for OTP verification: it is keyed on the verify result value, with the wrong-code
    // text as its message.
    EffectsKt.LaunchedEffect(verifyOtpValue, verifyOtpEffect, composerImpl, 72)

    // Every value here is a key. A change to any of them disposes the previous system bar setup
    // and applies it again, including a change of background colour or light flag.
    val systemBarKeys = arrayOf<Any?>(
        baseRoute,
        isOverlayVisible,
        isFilterSheetOpen.value,
        isProfileEditOpen.value,
        isFlagSet(isMembershipSheetOpen),
        isDetailScreenOpen.value,
        o3.e0_2(colors.background),
        isLightTheme
    )
    EffectsKt.DisposableEffect(systemBarKeys, SystemBarsEffect(view, colors, isLightTheme, isOverlayVisible, isMembershipSheetOpen, isDetailScreenOpen, 1), composerImpl, 8)
    // A second membership effect keyed on the code, invite result and accept result. It runs
    // independently of the request-driven effect above.
    EffectsKt.LaunchedEffect(
        membershipCode.value, inviteResult.value as UiState?, acceptResult.value as UiState?,
        MembershipResultEffect(membershipViewModel, navController, membershipCode, acceptResult, language, snackbarMessage, inviteResult, membershipError, membershipSuccess, membershipMessage, membershipFlow, null),
        composerImpl, 4672
    )
    // The whole screen is built from the scaffold content lambda, which receives every state and
    // callback from above. Changing which states are remembered here must be matched there.
    ScaffoldKt.Scaffold_TvnljyQ(
        null, null, null, null, null, 0, colors.background, 0L, s1.y0_2(),
        ComposableLambdaKt.rememberComposableLambda(
            -808255012, true,
            NavGraphScaffoldContent(
                colors, isHomeRoute, showBottomBar, authVm, currentTabRoute, pagerState, navController, start,
                preferenceManager, pendingLaunch, onLaunchHandled, carsViewModel, membershipViewModel, language,
                isPaymentSheetOpen, isWalletSheetOpen, isInvoiceSheetOpen, isReceiptSheetOpen, editingCar,
                editingParking, selectedParking, selectedNotification, selectedTabRoute, snackbarMessage,
                isNotificationsOpen, baseRoute, membershipError, membershipSuccess, membershipMessage, membershipFlow,
                membershipRequest, isDetailScreenOpen, pagerRoutes, targetTabRoute, rootRoute, coroutineScope,
                showBottomBarActions, unreadCount, animatedBarHeight, isMenuOpen, retryText, visibleRoute, config,
                isFilterSheetOpen, tabNavigator, membershipCode, isSearchOpen, pendingTabRoute, onNotificationHandled,
                isCarDetailsOpen, isMembershipSheetOpen, isProfileEditOpen, selectedCarId, notificationsViewModel,
                bottomBarHeight, isParkingDetailsOpen, sendOtpResult, verifyOtpResult
            ),
            composerImpl, 54
        ),
        composerImpl, 805306368, 191
    )
    // On restart the function is called again with the already resolved values and the original
    // `changed` and `defaults` masks.
    val restartScope = composerImpl.w()
    if (restartScope != null) {
        restartScope.d = SetupNavGraphRestart(
            navController, preferenceManager, authVm, pendingLaunch, onLaunchHandled, pendingPayment,
            onPaymentHandled, pendingNotification, onNotificationHandled, start, changed, defaults
        )
    }
}

/**
 * Page shown for the cars tab. It wires the CarsViewModel states and callbacks into CarsScreen.
 */
private fun CarsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    carsViewModel: CarsViewModel,
    unreadNotifications: Int,
    snackbarMessage: MutableState<*>,
    config: State<*>,
    bottomBarHeight: State<*>,
    navController: f7.n0_2,
    editingCar: MutableState<*>,
    isEditCarOpen: MutableState<*>,
    selectedCar: MutableState<*>,
    isCarDetailsOpen: MutableState<*>,
    isSheetOpen: MutableState<*>,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(-1787423872)
    val refreshEffect = RefreshOnEnterEffect(authViewModel, null, 0)
    // Keyed on Unit, so the refresh runs each time this page enters the composition.
    EffectsKt.LaunchedEffect(Unit, refreshEffect, composerImpl, 70)
    val language = SnapshotStateKt.collectAsState(authViewModel.language, null, composerImpl, 8, 1)
    val user = SnapshotStateKt.collectAsState(authViewModel.user, null, composerImpl, 8, 1)
    val userValue = user.value as UserResponse?
    val userId: String? = userValue?.user?.id
    // Restarts when the user id or route changes, so moving between users or tabs gives the cars
    // view model a new key pair.
    EffectsKt.LaunchedEffect(userId, currentRoute, RouteKeyedEffect(currentRoute, carsViewModel, userId, null, 6), composerImpl, 512)
    val carsState = SnapshotStateKt.collectAsState(carsViewModel.carsState, null, composerImpl, 8, 1)
    val carsOwnerId = SnapshotStateKt.collectAsState(carsViewModel.carsOwnerId, null, composerImpl, 8, 1)
    val isRefreshing = SnapshotStateKt.collectAsState(carsViewModel.isRefreshing, null, composerImpl, 8, 1)
    val isSubmitting = SnapshotStateKt.collectAsState(carsViewModel.isSubmitting, null, composerImpl, 8, 1)
    val catalogState = SnapshotStateKt.collectAsState(carsViewModel.catalogState, null, composerImpl, 8, 1)
    val modelsState = SnapshotStateKt.collectAsState(carsViewModel.modelsState, null, composerImpl, 8, 1)
    val addCarState = SnapshotStateKt.collectAsState(carsViewModel.addCarState, null, composerImpl, 8, 1)
    val updateCarState = SnapshotStateKt.collectAsState(carsViewModel.updateCarState, null, composerImpl, 8, 1)
    val deleteCarState = SnapshotStateKt.collectAsState(carsViewModel.deleteCarState, null, composerImpl, 8, 1)
    val catalogSuccess = catalogState.value as? Success
    val catalog: CarCatalogDto? = catalogSuccess?.data as CarCatalogDto?
    val modelsSuccess = modelsState.value as? Success
    val loadedModels = modelsSuccess?.data as List<*>?
    val noModels: List<Any?> = emptyList()
    val models = loadedModels ?: noModels
    // Cars loaded for another user are not shown.
    val cars: UiState = if (carsOwnerId.value as String? == userId) carsState.value as UiState else Success(noModels)
    // Restarts when the filtered cars state or the route changes. Hiding another user's cars also
    // changes `cars`, so the effect runs again.
    EffectsKt.LaunchedEffect(cars, currentRoute, RouteChangeEffect(currentRoute, cars, language, snackbarMessage, null, 2), composerImpl, 520)
    val userResponse = user.value as UserResponse?
    val configValue = config.value as ConfigResponse?
    val addCar = addCarState.value as UiState?
    val updateCar = updateCarState.value as UiState?
    val deleteCar = deleteCarState.value as UiState?
    val refreshing = isRefreshing.value as Boolean
    val submitting = isSubmitting.value as Boolean
    val languageValue = language.value as String?
    val barHeight = (bottomBarHeight.value as b5.g_2).a
    val onRefresh = CarsViewModelAction(carsViewModel, 1)
    val onNavigate = NavControllerAction(navController, 5)
    val onEditCar = CarCatalogAction(catalog, navController, editingCar, isEditCarOpen, 0)
    val onSelectCar = CarCatalogAction(catalog, navController, selectedCar, isCarDetailsOpen, 1)
    val onCarDetails = CarCatalogAction(catalog, navController, selectedCar, isCarDetailsOpen, 2)
    val carsCallback = DefaultActions.carsScreenCallback
    val onLanguageAction = CarsLanguageAction(carsViewModel, 13, language)
    val onAuthAction = AuthViewModelAction(authViewModel, 1)
    val onRetry = CarsViewModelAction(carsViewModel, 0)
    val onCatalogAction = StatefulAction(catalog, models, carsViewModel, language, snackbarMessage, 3)
    val onModelsAction = CarModelsAction(models, carsViewModel, language, snackbarMessage)
    val onStateAction = CarsStateAction(carsViewModel, language, snackbarMessage)
    val onMessageAction = LanguageAction(carsViewModel, language, snackbarMessage, 15)
    composerImpl.X(-1771934823)
    var updaterSlot = composerImpl.M()
    // This updater is created once and never rebuilt, which is fine because isSheetOpen is a state
    // object and not a value.
    if (updaterSlot === u2.m_2.b) {
        updaterSlot = StateUpdater(isSheetOpen, 19)
        composerImpl.h0(updaterSlot)
    }
    val onSheetChange = updaterSlot as Function1<Any?, Any?>
    composerImpl.s(false)
    CarsScreenKt.CarsScreen_3Eu8rpc(
        userResponse, configValue, cars, addCar, updateCar, deleteCar, refreshing, submitting, catalog,
        models, languageValue, barHeight, onRefresh, onNavigate, unreadNotifications, null, onEditCar, null, onSelectCar,
        onCarDetails, null, carsCallback, onLanguageAction, onAuthAction, onRetry, onCatalogAction, onModelsAction,
        onStateAction, onMessageAction, onSheetChange, composerImpl, 1208259144, 0, 805306416, 1212416
    )
    composerImpl.s(false)
}

/**
 * Page shown for the dashboard tab. Until the user has loaded it shows a skeleton instead of the
 * dashboard.
 */
private fun DashboardMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    unreadNotifications: Int,
    colors: AppColors,
    navController: f7.n0_2,
    onNavigateRoute: Function1<*, *>,
    snackbarMessage: MutableState<*>,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    membershipViewModel: MembershipViewModel,
    isMembershipSheetOpen: MutableState<*>,
    isOverlayOpen: MutableState<*>,
    retryText: String,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(1880337223)
    val refreshEffect = RefreshOnEnterEffect(authViewModel, null, 1)
    EffectsKt.LaunchedEffect(Unit, refreshEffect, composerImpl, 70)
    val dashboardFlow = authViewModel.dashboardState
    val dashboardState = SnapshotStateKt.collectAsState(dashboardFlow, null, composerImpl, 8, 1)
    val config = SnapshotStateKt.collectAsState(authViewModel.config, null, composerImpl, 8, 1)
    val user = SnapshotStateKt.collectAsState(authViewModel.user, null, composerImpl, 8, 1)
    val userState = SnapshotStateKt.collectAsState(authViewModel.userProfile, null, composerImpl, 8, 1)
    val language = SnapshotStateKt.collectAsState(authViewModel.language, null, composerImpl, 8, 1)
    val userValue = user.value as UserResponse?
    composerImpl.X(-630156029)
    var refreshingSlot = composerImpl.M()
    val empty = u2.m_2.b
    if (refreshingSlot === empty) {
        refreshingSlot = SnapshotStateKt.mutableStateOf(false, u2.u0_2.y)
        composerImpl.h0(refreshingSlot)
    }
    val isRefreshing = refreshingSlot as MutableState<Boolean>
    composerImpl.s(false)
    composerImpl.X(-630153126)
    // The collector is recreated when the route or the state holder changes, but it is restarted
    // only when the route changes.
    val keysChanged = composerImpl.g(currentRoute) or composerImpl.g(dashboardState)
    var collectSlot = composerImpl.M()
    if (keysChanged || collectSlot === empty) {
        val collectEffect = CollectEffect(currentRoute, dashboardState, isRefreshing, null, 22)
        composerImpl.h0(collectEffect)
        collectSlot = collectEffect
    }
    val refreshOnRouteEffect = collectSlot as Function2<Any?, Any?, Any?>
    composerImpl.s(false)
    EffectsKt.LaunchedEffect(currentRoute, refreshOnRouteEffect, composerImpl, 64)
    // A null user means the user has not loaded. The dashboard is never shown with a partial user.
    if (userValue != null) {
        composerImpl.X(1940802111)
        val configValue = config.value as ConfigResponse?
        val dashboard = dashboardState.value as DashboardUiState
        // The dashboard shows as loading while it is loading or while the local refresh flag is
        // set. A pull-to-refresh keeps the indicator up even after the view model has finished.
        val isLoading = (dashboardState.value as DashboardUiState).isLoading || isRefreshing.value
        val shownDashboard = dashboard.copy(isLoading = isLoading)
        val languageValue = language.value as String?
        val onNavigate = NavControllerAction(navController, 6)
        val onProfileAction = ProfileNavigationAction(onNavigateRoute, navController, language, snackbarMessage, 0)
        val tabNavigator = RouteNavigator(language, snackbarMessage, onNavigateRoute, routes, baseRoute, scope, navController, selectedTabRoute, pagerState)
        val onMembershipAction = StatefulAction(membershipViewModel, language, snackbarMessage, isMembershipSheetOpen, 4)
        composerImpl.X(-629781136)
        val languageChanged = composerImpl.g(language)
        var languageSlot = composerImpl.M()
        if (languageChanged || languageSlot === empty) {
            languageSlot = LanguageCallback(language, snackbarMessage, 1)
            composerImpl.h0(languageSlot)
        }
        val onLanguageAction = languageSlot as Function0<Any?>
        var updaterSlot = ComposerGroups.restartReplaceGroup(composerImpl, false, -629753360)
        if (updaterSlot === empty) {
            updaterSlot = StateUpdater(isOverlayOpen, 20)
            composerImpl.h0(updaterSlot)
        }
        val onOverlayChange = updaterSlot as Function1<Any?, Any?>
        composerImpl.s(false)
        DashboardScreenKt.DashboardScreen(
            userValue, configValue, shownDashboard, languageValue, onNavigate, unreadNotifications, onProfileAction,
            tabNavigator, onMembershipAction, onLanguageAction, onOverlayChange, composerImpl, 584, 6, 0
        )
        composerImpl.s(false)
    } else {
        composerImpl.X(1952607097)
        val modifierCompanion = h3.s_2.Companion
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val backgroundModifier = androidx.compose.foundation.a_2.b(fillMaxSize, colors.background, o3.t1_2.a)
        val boxPolicy = BoxKt.d(h3.b_2.b, false)
        val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
        val localMap = composerImpl.n()
        val boxModifier = h3.a_2.c(composerImpl, backgroundModifier)
        val nodeFactory = g4.j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composerImpl, boxPolicy, g4.j.g)
        u2.d_2.B(composerImpl, localMap, g4.j.f)
        val setKeyHash = g4.j.i
        if (composerImpl.O || composerImpl.M() != keyHash) {
            ComposerSteps.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        u2.d_2.B(composerImpl, boxModifier, g4.j.d)
        DashboardSkeletonKt.DashboardSkeleton(null, composerImpl, 0, 1)
        composerImpl.X(-164543833)
        // The retry button appears only while the user state is Loading. After an error, only the
        // skeleton remains.
        if (userState.value as UiState? is Loading) {
            val buttonColors = ButtonDefaults.buttonColors_ro_MJ88(o3.t1_2.d(4294630400L), o3.e0_2.b, 0L, 0L, composerImpl, 54, 12)
            val center = h3.b_2.f
            val buttonModifier = androidx.compose.foundation.layout.b_2.a.align(modifierCompanion, center)
            ButtonKt.Button(
                AuthViewModelAction(authViewModel, 2), buttonModifier, false, null, buttonColors, null, null, null, null,
                ComposableLambdaKt.rememberComposableLambda(-1076686926, true, DashboardRetryLabel(retryText), composerImpl, 54),
                composerImpl, 805306368, 492
            )
        }
        ComposerSteps.endGroups(composerImpl, false, true, false)
    }
    composerImpl.s(false)
}

/**
 * Page shown for the home tab. Like the dashboard, it shows a skeleton until the user has loaded.
 */
private fun HomeMainPage(
    authViewModel: AuthViewModel,
    unreadNotifications: Int,
    colors: AppColors,
    bottomBarHeight: State<*>,
    snackbarMessage: MutableState<*>,
    navController: f7.n0_2,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    isOverlayOpen: MutableState<*>,
    retryText: String,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(-166170176)
    val refreshEffect = RefreshOnEnterEffect(authViewModel, null, 2)
    EffectsKt.LaunchedEffect(Unit, refreshEffect, composerImpl, 70)
    val config = SnapshotStateKt.collectAsState(authViewModel.config, null, composerImpl, 8, 1)
    val user = SnapshotStateKt.collectAsState(authViewModel.user, null, composerImpl, 8, 1)
    val userState = SnapshotStateKt.collectAsState(authViewModel.userProfile, null, composerImpl, 8, 1)
    val userConfigState = SnapshotStateKt.collectAsState(authViewModel.userConfigState, null, composerImpl, 8, 1)
    val homeState = SnapshotStateKt.collectAsState(authViewModel.homeState, null, composerImpl, 8, 1)
    val paymentState = SnapshotStateKt.collectAsState(authViewModel.paymentState, null, composerImpl, 8, 1)
    val walletBalance = SnapshotStateKt.collectAsState(authViewModel.walletBalance, null, composerImpl, 8, 1)
    val paymentProcessing = SnapshotStateKt.collectAsState(authViewModel.isPaymentProcessing, null, composerImpl, 8, 1)
    val refreshing = SnapshotStateKt.collectAsState(authViewModel.isRefreshing, null, composerImpl, 8, 1)
    val loadingMore = SnapshotStateKt.collectAsState(authViewModel.isLoadingMore, null, composerImpl, 8, 1)
    val language = SnapshotStateKt.collectAsState(authViewModel.language, null, composerImpl, 8, 1)
    val userValue = user.value as UserResponse?
    val empty = u2.m_2.b
    if (userValue != null) {
        composerImpl.X(1005675653)
        val userData = userValue.user
        // Restarts when either verification flag of the user changes. Other changes to the user do
        // not restart it.
        EffectsKt.LaunchedEffect(
            userData.personalInfoVerified, userData.nationalInfoVerified,
            androidx.lifecycle.t_2(authViewModel, userValue, null, 4), composerImpl, 512
        )
        val configValue = config.value as ConfigResponse?
        val userConfigResult = userConfigState.value as UiState?
        val userConfig = if (userConfigResult != null) userConfigResult.dataOrNull() as UserConfigResponse? else null
        val home = homeState.value as UiState?
        val payment = paymentState.value as UiState?
        val balance = walletBalance.value as Long?
        val processing = paymentProcessing.value as Boolean
        val isRefreshing = refreshing.value as Boolean
        val isLoadingMore = loadingMore.value as Boolean
        val languageValue = language.value as String?
        val barHeight = (bottomBarHeight.value as b5.g_2).a
        val firstAction = AuthViewModelAction(authViewModel, 4)
        val secondAction = AuthViewModelAction(authViewModel, 5)
        val thirdAction = AuthViewModelAction(authViewModel, 6)
        composerImpl.X(-1075888901)
        val languageChanged = composerImpl.g(language)
        var languageSlot = composerImpl.M()
        if (languageChanged || languageSlot === empty) {
            languageSlot = LanguageCallback(language, snackbarMessage, 2)
            composerImpl.h0(languageSlot)
        }
        val onLanguageAction = languageSlot as Function0<Any?>
        composerImpl.s(false)
        val onNavigate = NavigationCallback(navController, 0)
        val onTabRoute = TabRouteNavigator(routes, navController, baseRoute, scope, selectedTabRoute, pagerState)
        val onNavigateAction = NavControllerAction(navController, 7)
        composerImpl.X(-1075842516)
        var updaterSlot = composerImpl.M()
        if (updaterSlot === empty) {
            updaterSlot = StateUpdater(isOverlayOpen, 21)
            composerImpl.h0(updaterSlot)
        }
        val onOverlayChange = updaterSlot as Function1<Any?, Any?>
        composerImpl.s(false)
        HomeScreenKt.HomeScreen_AI_4zak(
            userValue, configValue, userConfig, home, payment, balance, processing, isRefreshing, isLoadingMore,
            languageValue, firstAction, secondAction, thirdAction, onLanguageAction, onNavigate, onTabRoute,
            onNavigateAction, unreadNotifications, barHeight, onOverlayChange, composerImpl, 37448, 805306368, 0
        )
        composerImpl.s(false)
    } else {
        composerImpl.X(1008819394)
        composerImpl.X(-1075838208)
        var retrySlot = composerImpl.M()
        if (retrySlot === empty) {
            retrySlot = SnapshotStateKt.mutableStateOf(false, u2.u0_2.y)
            composerImpl.h0(retrySlot)
        }
        // Starts false, and only UserLoadEffect sets it. The retry button is hidden during the
        // first load.
        val showRetry = retrySlot as MutableState<Boolean>
        composerImpl.s(false)
        val userStateValue = userState.value as UiState?
        composerImpl.X(-1075833012)
        val userStateChanged = composerImpl.g(userState)
        var loadEffectSlot = composerImpl.M()
        // The effect is rebuilt when the user state holder changes, and restarted on each new user
        // state value.
        if (userStateChanged || loadEffectSlot === empty) {
            loadEffectSlot = UserLoadEffect(showRetry, userState, snackbarMessage, null)
            composerImpl.h0(loadEffectSlot)
        }
        val userLoadEffect = loadEffectSlot as Function2<Any?, Any?, Any?>
        composerImpl.s(false)
        EffectsKt.LaunchedEffect(userStateValue, userLoadEffect, composerImpl, 72)
        val modifierCompanion = h3.s_2.Companion
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val backgroundModifier = androidx.compose.foundation.a_2.b(fillMaxSize, colors.background, o3.t1_2.a)
        val boxPolicy = BoxKt.d(h3.b_2.b, false)
        val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
        val localMap = composerImpl.n()
        val boxModifier = h3.a_2.c(composerImpl, backgroundModifier)
        val nodeFactory = g4.j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        val setMeasurePolicy = g4.j.g
        u2.d_2.B(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocalMap = g4.j.f
        u2.d_2.B(composerImpl, localMap, setLocalMap)
        val setKeyHash = g4.j.i
        if (composerImpl.O || composerImpl.M() != keyHash) {
            ComposerSteps.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = g4.j.d
        u2.d_2.B(composerImpl, boxModifier, setModifier)
        HomeSkeletonKt.HomeSkeletonScreen_kHDZbjc((bottomBarHeight.value as b5.g_2).a, composerImpl, 0, 0)
        composerImpl.X(2028203363)
        // Both conditions are required: the effect has asked for a retry and the user is still
        // loading.
        if (showRetry.value && userState.value as UiState? is Loading) {
            val center = h3.b_2.f
            val columnModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.b_2.a.align(modifierCompanion, center), 24f, 0.0f, 2
            )
            val columnPolicy = ColumnKt.columnMeasurePolicy(s1.n_2.c, h3.b_2.o, composerImpl, 48)
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
            val columnLocalMap = composerImpl.n()
            val columnNodeModifier = h3.a_2.c(composerImpl, columnModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            u2.d_2.B(composerImpl, columnPolicy, setMeasurePolicy)
            u2.d_2.B(composerImpl, columnLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                ComposerSteps.applyCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            u2.d_2.B(composerImpl, columnNodeModifier, setModifier)
            SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 12f), composerImpl, 6)
            val onRetry = AuthViewModelAction(authViewModel, 3)
            val buttonColors = ButtonDefaults.buttonColors_ro_MJ88(o3.t1_2.d(4294630400L), o3.e0_2.b, 0L, 0L, composerImpl, 54, 12)
            ButtonKt.Button(
                onRetry, null, false, null, buttonColors, null, null, null, null,
                ComposableLambdaKt.rememberComposableLambda(-35460373, true, HomeRetryLabel(retryText), composerImpl, 54),
                composerImpl, 805306368, 494
            )
            composerImpl.s(true)
        }
        ComposerSteps.endGroups(composerImpl, false, true, false)
    }
    composerImpl.s(false)
}

/**
 * Placeholder for a route that should open inside the main pager. It draws only the background
 * while the effect below handles the route.
 */
private fun MainPagerRedirect(
    colors: AppColors,
    navController: f7.n0_2,
    selectedTabRoute: MutableState<*>,
    route: String?,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(-264092594)
    // Keyed on the route only. The same route passed again does not rerun the redirect.
    EffectsKt.LaunchedEffect(route, RouteKeyedEffect(route, navController, selectedTabRoute, null, 7), composerImpl, (changed and 0xe) or 0x40)
    val modifierCompanion = h3.s_2.Companion
    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
    modifierCompanion.then(fillMaxSize)
    BoxKt.Box(androidx.compose.foundation.a_2.b(fillMaxSize, colors.background, o3.t1_2.a), composerImpl, 0)
    composerImpl.s(false)
}

/**
 * Page shown for the parkings tab. It gets its own ParkingGeofenceViewModel from the local
 * ViewModelStoreOwner.
 */
private fun ParkingsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    selectedParkingId: MutableState<*>,
    onSelectionHandled: Function0<*>,
    config: State<*>,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    navController: f7.n0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    bottomBarHeight: State<*>,
    isParkingDetailsOpen: MutableState<*>,
    isFilterOpen: MutableState<*>,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(1176952676)
    composerImpl.Y(1890788296)
    val owner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = HiltViewModelKt.createHiltViewModelFactory(owner, composerImpl, 0)
    composerImpl.Y(1729797275)
    val extras = if (owner is androidx.lifecycle.k_2) owner.defaultViewModelCreationExtras else b7.a_2.b
    val created = ViewModelKt.viewModel(ParkingGeofenceViewModel::class.java, owner, null, factory, extras, composerImpl, 36936, 0)
    composerImpl.s(false)
    composerImpl.s(false)
    val parkingsViewModel = created as ParkingGeofenceViewModel
    val refreshEffect = RefreshOnEnterEffect(authViewModel, null, 3)
    EffectsKt.LaunchedEffect(Unit, refreshEffect, composerImpl, 70)
    val language = SnapshotStateKt.collectAsState(authViewModel.language, null, composerImpl, 8, 1)
    val userValue = SnapshotStateKt.collectAsState(authViewModel.user, null, composerImpl, 8, 1).value as UserResponse?
    val id = userValue?.user?.id
    // A blank or whitespace-only id is treated as no user, so the effects below never run with a
    // blank id. For example, "  " becomes null, and " 42 " becomes "42".
    var userId: String? = id?.trim()?.toString()
    if (userId == null || userId.isBlank()) {
        userId = null
    }
    // Both effects share the same three keys, so they restart together whenever the user, the
    // route or the selected parking changes.
    EffectsKt.LaunchedEffect(
        userId, currentRoute, selectedParkingId.value as String?,
        PendingNavigationEffect(userId, parkingsViewModel, currentRoute, onSelectionHandled, selectedParkingId, null),
        composerImpl, 4096
    )
    EffectsKt.LaunchedEffect(
        userId, currentRoute, selectedParkingId.value as String?,
        RouteChangeEffect(currentRoute, userId, parkingsViewModel, selectedParkingId, null, 3),
        composerImpl, 4096
    )
    val configValue = config.value as ConfigResponse?
    val languageValue = language.value as String?
    val onTabRoute = TabRouteAction(routes, baseRoute, scope, navController, selectedTabRoute, pagerState, 1)
    val parkingsCallback = DefaultActions.parkingsScreenCallback
    val onNavigate = NavControllerAction(navController, 8)
    val barHeight = (bottomBarHeight.value as b5.g_2).a
    composerImpl.X(321826743)
    var detailsSlot = composerImpl.M()
    val empty = u2.m_2.b
    if (detailsSlot === empty) {
        detailsSlot = StateUpdater(isParkingDetailsOpen, 22)
        composerImpl.h0(detailsSlot)
    }
    val onDetailsChange = detailsSlot as Function1<Any?, Any?>
    var filterSlot = ComposerGroups.restartReplaceGroup(composerImpl, false, 321831124)
    if (filterSlot === empty) {
        filterSlot = StateUpdater(isFilterOpen, 23)
        composerImpl.h0(filterSlot)
    }
    val onFilterChange = filterSlot as Function1<Any?, Any?>
    composerImpl.s(false)
    ParkingsScreenKt.ParkingsScreen_Wu8B24Y(
        configValue, languageValue, onTabRoute, parkingsCallback, onNavigate, null, null, parkingsViewModel, barHeight,
        onDetailsChange, onFilterChange, composerImpl, 822086664, 6, 96
    )
    composerImpl.s(false)
}

/**
 * Page shown for the profile tab. Without a loaded user it shows only a loading dialog.
 */
private fun ProfileMainPage(
    authViewModel: AuthViewModel,
    config: State<*>,
    bottomBarHeight: State<*>,
    isSheetOpen: MutableState<*>,
    isLanguageDialogOpen: MutableState<*>,
    onNavigateRoute: Function1<*, *>,
    navController: f7.n0_2,
    snackbarMessage: MutableState<*>,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.X(797685202)
    val userFlow = authViewModel.user
    val user = SnapshotStateKt.collectAsState(userFlow, null, composerImpl, 8, 1)
    val userState = SnapshotStateKt.collectAsState(authViewModel.userProfile, null, composerImpl, 8, 1)
    val userConfigState = SnapshotStateKt.collectAsState(authViewModel.userConfigState, null, composerImpl, 8, 1)
    val refreshEffect = ProfileRefreshEffect(authViewModel, user, null, 0)
    // The refresh receives the user state and runs once on entry, keyed on Unit.
    EffectsKt.LaunchedEffect(Unit, refreshEffect, composerImpl, 70)
    val userValue = user.value as UserResponse?
    val language = SnapshotStateKt.collectAsState(authViewModel.language, null, composerImpl, 8, 1)
    val themeMode = SnapshotStateKt.collectAsState(authViewModel.themeMode, null, composerImpl, 8, 1)
    if (userValue != null) {
        composerImpl.X(-1325903058)
        val configValue = config.value as ConfigResponse?
        val userConfigResult = userConfigState.value as UiState?
        val userConfig = if (userConfigResult != null) userConfigResult.dataOrNull() as UserConfigResponse? else null
        val languageValue = language.value as String?
        val themeModeValue = themeMode.value as AppThemeMode?
        val onThemeModeChange = authViewModel::changeThemeMode
        val profileComplete = AuthViewModel.isProfileComplete(userValue)
        val barHeight = (bottomBarHeight.value as b5.g_2).a
        composerImpl.X(-1705332124)
        var sheetSlot = composerImpl.M()
        val empty = u2.m_2.b
        if (sheetSlot === empty) {
            sheetSlot = StateUpdater(isSheetOpen, 24)
            composerImpl.h0(sheetSlot)
        }
        val onSheetChange = sheetSlot as Function1<Any?, Any?>
        composerImpl.s(false)
        val firstAction = AuthViewModelAction(authViewModel, 7)
        composerImpl.X(-1705316284)
        // The language dialog callback and the message callback are rebuilt whenever the language
        // state holder changes, so they never hold an old one.
        val languageChanged = composerImpl.g(language)
        var languageSlot = composerImpl.M()
        if (languageChanged || languageSlot === empty) {
            languageSlot = LanguageStateAction(language, isLanguageDialogOpen, 3)
            composerImpl.h0(languageSlot)
        }
        val onLanguageDialog = languageSlot as Function1<Any?, Any?>
        composerImpl.s(false)
        val secondAction = AuthViewModelAction(authViewModel, 8)
        val onProfileAction = ProfileNavigationAction(onNavigateRoute, navController, language, snackbarMessage, 1)
        composerImpl.X(-1705297845)
        val languageChangedAgain = composerImpl.g(language)
        var messageSlot = composerImpl.M()
        if (languageChangedAgain || messageSlot === empty) {
            messageSlot = LanguageStateAction(language, snackbarMessage, 4)
            composerImpl.h0(messageSlot)
        }
        val onMessage = messageSlot as Function1<Any?, Any?>
        composerImpl.s(false)
        ProfileScreenKt.ProfileScreen_2CZ__a4(
            userValue, configValue, userConfig, languageValue, themeModeValue, onThemeModeChange, onSheetChange,
            profileComplete, firstAction, onLanguageDialog, secondAction, onProfileAction, onMessage, barHeight,
            composerImpl, 1573448, 0, 0
        )
        composerImpl.s(false)
    } else {
        composerImpl.X(-1320875044)
        // The dialog's shown flag follows the user state: it is shown only while the state is
        // Loading.
        LoadingDialogKt.LoadingDialog(userState.value as UiState? is Loading, null, AuthViewModelAction(authViewModel, 9), composerImpl, 0, 2)
        composerImpl.s(false)
    }
    composerImpl.s(false)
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
    scope: lh.c0_2,
    navController: f7.n0_2,
    selectedTabRoute: MutableState<String?>,
    pagerState: x1.d0_2,
    route: String
) {
    // Only the value derived from `route` is looked up, so it must match an entry of `routes`
    // exactly.
    val tabRoute = jh.k_2.a0(route, "/")
    val index = routes.indexOf(tabRoute)
    // A route that is not a pager tab is ignored: nothing is recorded and no navigation happens.
    if (index >= 0) {
        // The tab is recorded before any scroll or navigation.
        selectedTabRoute.value = tabRoute
        // Already on home: the pager scrolls in `scope`, so the call returns before the scroll
        // ends. Cancelling the scope stops the scroll.
        if (currentRoute == "home_screen") {
            lh.f0_2.v(scope, null, null, ScrollToPageEffect(index, pagerState, null), 3)
            return
        }
        // Off home: this navigates to "home_screen" only when the check on the controller fails.
        // It never scrolls the pager on this path.
        if (!f7.v_2.p(navController, "home_screen")) {
            navController.m("home_screen", HomeNavOptions.INSTANCE)
        }
    }
}

/**
 * Wrappers like this call the private page with changed = 0.
 */
fun showCarsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    carsViewModel: CarsViewModel,
    unreadNotifications: Int,
    snackbarMessage: MutableState<*>,
    config: State<*>,
    bottomBarHeight: State<*>,
    navController: f7.n0_2,
    editingCar: MutableState<*>,
    isEditCarOpen: MutableState<*>,
    selectedCar: MutableState<*>,
    isCarDetailsOpen: MutableState<*>,
    isSheetOpen: MutableState<*>,
    composer: ComposerImpl
) {
    CarsMainPage(
        authViewModel, currentRoute, carsViewModel, unreadNotifications, snackbarMessage, config, bottomBarHeight,
        navController, editingCar, isEditCarOpen, selectedCar, isCarDetailsOpen, isSheetOpen, composer, 0
    )
}

fun showDashboardMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    unreadNotifications: Int,
    colors: AppColors,
    navController: f7.n0_2,
    onNavigateRoute: RouteNavigator,
    snackbarMessage: MutableState<*>,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    membershipViewModel: MembershipViewModel,
    isMembershipSheetOpen: MutableState<*>,
    isOverlayOpen: MutableState<*>,
    retryText: String,
    composer: ComposerImpl
) {
    DashboardMainPage(
        authViewModel, currentRoute, unreadNotifications, colors, navController, onNavigateRoute, snackbarMessage,
        routes, baseRoute, scope, selectedTabRoute, pagerState, membershipViewModel, isMembershipSheetOpen,
        isOverlayOpen, retryText, composer, 0
    )
}

fun showHomeMainPage(
    authViewModel: AuthViewModel,
    unreadNotifications: Int,
    colors: AppColors,
    bottomBarHeight: State<*>,
    snackbarMessage: MutableState<*>,
    navController: f7.n0_2,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    isOverlayOpen: MutableState<*>,
    retryText: String,
    composer: ComposerImpl
) {
    HomeMainPage(
        authViewModel, unreadNotifications, colors, bottomBarHeight, snackbarMessage, navController, routes, baseRoute,
        scope, selectedTabRoute, pagerState, isOverlayOpen, retryText, composer, 0
    )
}

fun showMainPagerRedirect(
    colors: AppColors,
    navController: f7.n0_2,
    selectedTabRoute: MutableState<*>,
    route: String?,
    composer: Composer?,
    changed: Int
) {
    MainPagerRedirect(colors, navController, selectedTabRoute, route, composer, changed)
}

fun showParkingsMainPage(
    authViewModel: AuthViewModel,
    currentRoute: String?,
    selectedParkingId: MutableState<*>,
    onSelectionHandled: Function0<*>,
    config: State<*>,
    routes: List<String>,
    baseRoute: String?,
    scope: lh.c0_2,
    navController: f7.n0_2,
    selectedTabRoute: MutableState<*>,
    pagerState: x1.d0_2,
    bottomBarHeight: State<*>,
    isParkingDetailsOpen: MutableState<*>,
    isFilterOpen: MutableState<*>,
    composer: ComposerImpl
) {
    ParkingsMainPage(
        authViewModel, currentRoute, selectedParkingId, onSelectionHandled, config, routes, baseRoute, scope,
        navController, selectedTabRoute, pagerState, bottomBarHeight, isParkingDetailsOpen, isFilterOpen, composer, 0
    )
}

fun showProfileMainPage(
    authViewModel: AuthViewModel,
    config: State<*>,
    bottomBarHeight: State<*>,
    isSheetOpen: MutableState<*>,
    isLanguageDialogOpen: MutableState<*>,
    onNavigateRoute: RouteNavigator,
    navController: f7.n0_2,
    snackbarMessage: MutableState<*>,
    composer: ComposerImpl
) {
    ProfileMainPage(
        authViewModel, config, bottomBarHeight, isSheetOpen, isLanguageDialogOpen, onNavigateRoute, navController,
        snackbarMessage, composer, 0
    )
}

/** Picks the text matching the language code; any language other than English or Arabic gets [defaultText]. */
fun localizedText(language: String, defaultText: String, englishText: String, arabicText: String): String {
    // The code is trimmed and lowercased before the prefix checks. For example, " EN-us" gives
    // English, "ar_SA" gives Arabic, and "fa" gives defaultText.
    val code = language.trim().toString().lowercase()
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
    val code = language.trim().toString().lowercase()
    if (code.startsWith("en")) {
        return englishLabel
    }
    if (code.startsWith("ar")) {
        return arabicLabel
    }
    return defaultLabel
}
