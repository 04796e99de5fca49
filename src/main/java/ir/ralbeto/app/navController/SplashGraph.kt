/*
 * Builds the operator navigation graph: a splash entry that follows the activity's live session
 * state, then login, registration, home, the operator tools and a biometric unlock. Each
 * destination hands the shared NavHostController to a destination object, which is invoked with
 * the composable scope and back-stack entry. Query arguments with defaults let several screens
 * open without every parameter. multiple_cars reuses the plate search screen's view model, and the
 * payment view model passed in goes to add credit.
 */
package ir.ralbeto.app.navController

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation2.AuthViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.NavType
import app.navigation2.AboutUsDestination
import app.navigation2.CameraRoute
import app.navigation2.CarTrafficRoute
import app.navigation2.CarInfoRoute
import app.navigation2.PlateSearchDestination
import app.navigation2.HistoryRoute
import app.navigation2.HomeDestination
import app.navigation2.LoadingContent
import app.navigation2.LoginDestination
import app.navigation2.ErrorDestination
import app.navigation2.NavActions
import app.navigation2.NotificationsRoute
import app.navigation2.PayFeeDestination
import app.navigation2.AddCreditDestination
import app.navigation2.ServicesRoute
import app.navigation2.MenuDestination
import app.navigation2.RegistrationDestination
import app.navigation2.SplashState
import app.navigation2.ViolationReportRoute
import app.navigation2.VoucherInquiryDestination
import app.carsearch.ui.MultipleCarsFound
import app.carsearch.ui.PlateSearchViewModel
import ir.ralbeto.app.screens.search.MultipleCarsScreen
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import ir.ralbeto.app.ui.features.auth.AuthScreen

/** Routes on which a logged-out session stays; any other route redirects to [LoginRoute]. */
val AuthRoutes = setOf("splash_screen", "login_screen", "registration_screen")

/**
 * This value is also listed in AuthRoutes, so the redirect target is itself a route that a
 * logged-out session may stay on.
 */
const val LoginRoute = "login_screen"

/**
 * A successful biometric unlock navigates here after clearing the back stack.
 */
const val HomeRoute = "home_screen"

/**
 * Registers the operator screens, starting with the splash spinner that redirects once the
 * session is ready.
 */
fun NavGraphBuilder.SplashGraph(
    navController: NavHostController,
    authState: SplashState,
    darkTheme: Boolean,
    onThemeChange: (Boolean) -> Unit,
    paymentSharedViewModel: PaymentSharedViewModel
) {
    composable("splash_screen") { entry ->
        // The graph is built once, so [authState] is the state at that time; the splash follows the
        // live session state of the activity's AuthViewModel (the one NavGraph reads).
        val activity = LocalContext.current as ComponentActivity
        val liveState = hiltViewModel<AuthViewModel>(activity).sessionState.collectAsState()
        // LoadingContent receives the State object rather than its current value, so it sees later
        // session changes as well.
        LoadingContent(liveState, navController)(this, entry)
    }
    composable("login_screen") { entry -> LoginDestination(navController)(this, entry) }
    composable("registration_screen") { entry -> RegistrationDestination(navController)(this, entry) }
    composable("home_screen") { entry -> HomeDestination(navController)(this, entry) }
    composable("menu_screen") { entry -> MenuDestination(navController)(this, entry) }
    composable("settings_screen") { entry -> ServicesRoute(navController)(this, entry) }
    composable("support_screen") { entry -> AboutUsDestination(navController)(this, entry) }
    composable("history_screen") { entry -> HistoryRoute(navController)(this, entry) }
    composable("violation_report_screen") { entry -> ViolationReportRoute(navController)(this, entry) }
    composable("violation_report_screen/{plateJson}") { entry -> ViolationReportRoute(navController)(this, entry) }
    composable("voucher_inquiry_screen") { entry -> VoucherInquiryDestination(navController)(this, entry) }
    composable("pay_fee_screen") { entry -> PayFeeDestination(navController)(this, entry) }
    // Every argument has a default: amount 0, method -1, shouldShowMobile true, and null for
    // carPlate and ownerId. Navigating to add_credit_screen?amount=50000, for example, opens the
    // screen with only the amount set.
    composable(
        "add_credit_screen?amount={amount}&method={method}&carPlate={carPlate}&shouldShowMobile={shouldShowMobile}&ownerId={ownerId}",
        arguments = listOf(
            navArgument("amount") { type = NavType.LongType; defaultValue = 0L },
            navArgument("method") { type = NavType.IntType; defaultValue = -1 },
            navArgument("carPlate") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("shouldShowMobile") { type = NavType.BoolType; defaultValue = true },
            navArgument("ownerId") { type = NavType.StringType; nullable = true; defaultValue = null },
        )
    ) { entry -> AddCreditDestination(navController, paymentSharedViewModel)(this, entry) }
    // multiple_cars looks up this entry by this exact route string, placeholder included, so the
    // two must change together.
    composable(
        "plate_search_screen?openCamera={openCamera}",
        arguments = listOf(navArgument("openCamera") { type = NavType.BoolType; defaultValue = false })
    ) { entry -> PlateSearchDestination(navController)(this, entry) }
    composable("multiple_cars") { entry ->
        // The owner's cars that the search screen's view model found; a picked car goes back to that screen, which opens it.
        val searchEntry = remember(entry) { navController.getBackStackEntry("plate_search_screen?openCamera={openCamera}") }
        // Passing the search screen's back-stack entry makes hiltViewModel return that screen's
        // PlateSearchViewModel rather than a new one scoped here. selectCar and resetSearch then
        // change the state the search screen reads when it comes back, which needs that screen to
        // still be on the back stack.
        val viewModel: PlateSearchViewModel = hiltViewModel(searchEntry)
        val state by viewModel.stateFlow.collectAsState()
        // Puts the view model back in its form state before leaving; both the back button and the
        // screen's dismiss action use it, so they act alike.
        val dismiss = { viewModel.backToForm(); navController.popBackStack(); Unit }
        BackHandler(onBack = dismiss)
        // Lists the cars of a MultipleCarsFound result and falls back to all of the user's cars
        // for any other search state.
        MultipleCarsScreen(
            (state.searchState as? MultipleCarsFound)?.cars ?: state.allUserCars,
            { selected -> viewModel.selectCar(selected); navController.popBackStack() },
            dismiss,
            { viewModel.resetSearch(); navController.popBackStack() },
            navController,
            state.allUserCars
        )
    }
    // The four plate parts default to empty strings and origin defaults to plate, so the route
    // opens even without query values.
    composable(
        "car_info_screen?p1={p1}&p2={p2}&p3={p3}&p4={p4}&origin={origin}",
        arguments = listOf("p1", "p2", "p3", "p4").map { navArgument(it) { type = NavType.StringType; defaultValue = "" } } +
            navArgument("origin") { type = NavType.StringType; defaultValue = "plate" }
    ) { entry -> CarInfoRoute(navController)(this, entry) }
    composable("camera_screen") { entry -> CameraRoute(navController)(this, entry) }
    // Here the plate parts are integers with default 0, while car_info_screen takes them as
    // strings.
    composable(
        "car_traffic_history?fd={fd}&char={char}&sd={sd}&city={city}",
        arguments = listOf("fd", "char", "sd", "city").map { navArgument(it) { type = NavType.IntType; defaultValue = 0 } }
    ) { entry -> CarTrafficRoute(navController)(this, entry) }
    composable("notifications_screen") { entry -> NotificationsRoute(navController)(this, entry) }
    composable("error_screen") { entry -> ErrorDestination(navController)(this, entry) }
    // The biometric unlock: a recognised operator goes on to home as after a sign-in.
    composable("auth_screen") {
        // popUpTo(0) with inclusive clears the back stack, so going back from home does not return
        // to the unlock screen; launchSingleTop keeps a second home from being stacked on an
        // existing one.
        AuthScreen(onAuthSuccess = { navController.navigate(HomeRoute) { popUpTo(0) { inclusive = true }; launchSingleTop = true } })
    }
}
