/*
 * Reads the current auth state once and, after a 1.5-second pause, sends the user from the splash
 * to home on success (kind 0) or to login on error (any other kind).
 */
package app.auth

import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlinx.coroutines.delay

class SplashNavigation(
    private val kind: Int,
    private val navigator: NavController,
    private val authState: State<AuthState>,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                // Any state other than AuthSuccess does nothing here, and the value is read once
                // rather than observed.
                if (authState.value is AuthSuccess) {
                    delay(1500L)
                    navigator.navigate(
                        "home_screen",
                        NavigationActions.HOME
                    )
                }
            }

            else -> {
                if (authState.value is AuthErrorState) {
                    delay(1500L)
                    navigator.navigate(
                        "login_screen",
                        NavigationActions.LOGIN_AFTER_SPLASH
                    )
                }
            }
        }
    }
}
