/*
 * Binds the arguments for handleBottomNavRoute now and runs the call later, when the object is
 * invoked as a no-argument function. Both branches of kind pass the same arguments and the fixed
 * route "home_screen", so every kind value leads to the same call.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.navigation.handleBottomNavRoute
import kotlinx.coroutines.CoroutineScope

/**
 * The values are held unchanged until invoke, so whatever appState and navController hold at call
 * time is what the handler sees.
 */
private class HomeGraphBuilder(
    private val destinations: List<BottomDestination>,
    private val rootRoute: String,
    private val callbacks: CoroutineScope,
    private val navController: NavHostController,
    private val appState: MutableState<AppState>,
    private val dependencies: AppDependencies,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 and every other kind reach the same call.
        when (kind) {
            0 -> {
                handleBottomNavRoute(
                    destinations,
                    rootRoute,
                    callbacks,
                    navController,
                    appState,
                    dependencies,
                    "home_screen"
                )
            }

            else -> {
                handleBottomNavRoute(
                    destinations,
                    rootRoute,
                    callbacks,
                    navController,
                    appState,
                    dependencies,
                    "home_screen"
                )
            }
        }
    }
}
