/*
 * Sends the user to login or home as the session changes, and builds the navigation graph. It
 * reads session state from the auth view model. Once that state is ready, a logged-out user on a
 * non-auth screen goes to login, and a logged-in user on an auth screen goes to home. The graph
 * always starts at the splash route and is filled in by SplashGraph, which gets the same session
 * state.
 */
package ir.ralbeto.app.navController

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation2.AuthViewModel
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel

@SuppressLint("UnrememberedGetBackStackEntry")
@Composable
fun NavGraph(
    navController: NavHostController,
    darkTheme: Boolean,
    onThemeChange: (Boolean) -> Unit,
    paymentSharedViewModel: PaymentSharedViewModel
) {
    val authViewModel: AuthViewModel = hiltViewModel()
    val authState by authViewModel.sessionState.collectAsState()

    // The effect restarts only when the logged-in or ready flag changes, not when other session
    // fields change.
    LaunchedEffect(authState.isLoggedIn, authState.isReady) {
        // Until the session is ready, nothing is redirected, so the splash route stays in control.
        if (!authState.isReady) return@LaunchedEffect
        val isAuthScreen = navController.currentDestination?.route in AuthRoutes
        if (!authState.isLoggedIn && !isAuthScreen) {
            // popUpTo(0) inclusive clears the whole back stack, so Back cannot return to the old
            // screen, and launchSingleTop stops a second copy being stacked.
            navController.navigate(LoginRoute) { popUpTo(0) { inclusive = true }; launchSingleTop = true }
        }
        if (authState.isLoggedIn && isAuthScreen) {
            navController.navigate(HomeRoute) { popUpTo(0) { inclusive = true }; launchSingleTop = true }
        }
    }

    NavHost(
        navController = navController,
        startDestination = "splash_screen" // ALWAYS Splash first
    ) {
        SplashGraph(
            navController = navController,
            authState = authState,
            darkTheme = darkTheme,
            onThemeChange = onThemeChange,
            paymentSharedViewModel = paymentSharedViewModel
        )

    }
}
