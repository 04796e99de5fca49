/*
 * Shows a full-size, centered progress spinner while a redirect coroutine runs against the same
 * controller and splash state.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class LoadingContent(
    private val uiState: State<SplashState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on isReady, so the effect is cancelled and restarted each time that flag changes.
        // The coroutine receives the State holder, not a snapshot, so it can read later values.
        LaunchedEffect(uiState.value.isReady) { AuthRedirectCoroutine(navController, uiState, 1).redirect() }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
