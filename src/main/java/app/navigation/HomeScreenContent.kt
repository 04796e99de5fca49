/*
 * Lays out the home frame as one full-size Box whose children stack in composition order, so later
 * ones draw over earlier ones. The layers are the nav host, the floating bottom bar, the
 * national-code screen, the notification bar, a loading dialog and a language-switch overlay. All
 * state comes from the caller, and the lambdas built here write back into the MutableState holders
 * passed in. The bottom bar needs both showBottomBar and hasSession, while the dialog and overlay
 * appear only while their states call for them.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.cars.ui.CarPagerNavigationState
import app.core.platform.LoadingState
import app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.navigation.components.GlobalFloatingBottomBar
import app.theme.ParkColors
import app.ui.components.AppNotification
import app.ui.components.AppNotificationBar
import app.ui.components.LanguageSwitchBlockingOverlay
import app.ui.components.LoadingDialog
import app.ui.components.help.LocalHelpCenterNavigator
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen
import app.viewmodel.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HomeScreenContent(
    innerPadding: PaddingValues,
    colors: ParkColors,
    showBottomBar: Boolean,
    hasSession: Boolean,
    authViewModel: AuthViewModel,
    currentRoute: String,
    pagerState: CarPagerNavigationState,
    navController: NavHostController,
    startRoute: String,
    homeRoute: String,
    selectedTab: MutableState<String>,
    notification: MutableState<AppNotification?>,
    tabRoutes: List<String>,
    coroutineScope: CoroutineScope,
    configState: State<ConfigResponse?>,
    bottomBarExpanded: MutableState<Boolean>,
    nationalCodeDialogVisible: MutableState<Boolean>,
    firstRequestState: State<*>,
    secondRequestState: State<*>,
    pendingLanguage: MutableState<String?>,
    navGraph: NavGraphBuilder.() -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Child screens get a navigator through LocalHelpCenterNavigator that navigates the shared
        // controller to whatever route string they pass.
        CompositionLocalProvider(
            LocalHelpCenterNavigator provides { route: String -> navController.navigate(route) }
        ) {
            // Only the nav host receives innerPadding; the layers drawn after it sit on the
            // unpadded Box.
            NavHost(
                navController = navController,
                startDestination = startRoute,
                modifier = Modifier.padding(innerPadding),
                builder = navGraph
            )
        }

        if (showBottomBar && hasSession) {
            // This starts as null, so the bar sees no token until the flow's first emission.
            val accessTokenState = authViewModel.accessTokenFlow.collectAsState(initial = null)
            val config = configState.value
            val accessToken = accessTokenState.value as String?
            val onTabSelected: (String) -> Unit = { route ->
                selectedTab.value = route
                if (route in tabRoutes) {
                    // The pager scrolls only for routes in tabRoutes, but every selection
                    // navigates to homeRoute, so a route outside the list still updates
                    // selectedTab and returns home.
                    coroutineScope.launch { pagerState.scrollToRoute(route) }
                }
                navController.navigate(homeRoute)
            }
            // The token is read when the lambda is called, not when it is built, and a
            // notification is stored only while no token is present; with a token the call is
            // dropped.
            val onNotify = remember(accessTokenState) {
                { item: AppNotification? ->
                    if (accessTokenState.value == null) {
                        notification.value = item
                    }
                }
            }
            val onExpandedChange = remember {
                { expanded: Boolean -> bottomBarExpanded.value = expanded }
            }
            GlobalFloatingBottomBar(
                true,
                currentRoute,
                config,
                accessToken,
                pagerState,
                onTabSelected,
                onNotify,
                onExpandedChange,
                Modifier.align(Alignment.BottomCenter)
            )
        }

        val onVisibilityChange = remember {
            { visible: Boolean -> nationalCodeDialogVisible.value = visible }
        }
        // This screen is composed on every pass regardless of session, sends the entered national
        // code and birth date straight to the view model, and mirrors its visibility into
        // nationalCodeDialogVisible.
        NationalCodeScreen(
            authViewModel,
            { nationalCode: String, birthDate: String -> authViewModel.submitNationalInfo(nationalCode, birthDate) },
            onVisibilityChange
        )

        val onDismissNotification = remember { { notification.value = null } }
        AppNotificationBar(notification.value, onDismissNotification)

        // Either request being in a LoadingState is enough to show the dialog.
        if (firstRequestState.value is LoadingState || secondRequestState.value is LoadingState) {
            LoadingDialog()
        }

        val language = pendingLanguage.value
        if (language != null) {
            // Clearing pendingLanguage removes this overlay on the next recomposition.
            val onLanguageSwitched = remember { { pendingLanguage.value = null } }
            LanguageSwitchBlockingOverlay(language, authViewModel, onLanguageSwitched)
        }
    }
}
