/*
 * Shows the error screen and gives it a go-home callback built as NavigationAction with kind 0,
 * which navigates to home_screen.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.error.ErrorScreen

class ErrorDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The controller is passed twice, once for the screen's own use and once captured inside
        // the callback.
        ErrorScreen(
            navController = navController,
            onGoHomeClicked = NavigationAction(
                kind = 0,
                navController = navController
            )
        )
    }
}
