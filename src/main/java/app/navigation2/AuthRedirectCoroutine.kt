/*
 * Sends the user to the right auth screen based on a Compose State<SplashState>. Kind 0 only
 * pushes login, and only for a ready, signed-out user who is outside the auth screens. Any other
 * kind redirects every ready state to registration, login or home.
 */
package app.navigation2

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class AuthRedirectCoroutine(
    val navController: NavHostController,
    val authState: State<SplashState>,
    val kind: Int
) {

    suspend fun redirect() {
        when (kind) {
            0 -> {
                if (!authState.value.isReady || authState.value.isLoggedIn) return

                val currentRoute = navController.currentDestination?.route

                // Exempting the three auth screens stops a login redirect from pushing onto them
                // again; NAV_ACTION_1 clears the back stack before login is pushed.
                if (
                    currentRoute != "login_screen" &&
                    currentRoute != "splash_screen" &&
                    currentRoute != "registration_screen"
                ) {
                    navController.navigate("login_screen", NavActions.NAV_ACTION_1)
                }
            }
            else -> {
                if (!authState.value.isReady) return

                // Registration is checked first, so an unregistered user goes there whatever
                // isLoggedIn says.
                val target = when {
                    !authState.value.isRegistered -> "registration_screen"
                    !authState.value.isLoggedIn -> "login_screen"
                    else -> "home_screen"
                }

                navController.navigate(target, NavActions.HOME_ROUTE_ACTION)
            }
        }
    }
}
