/*
 * Implements the raw four-parameter function type of a composable destination body (scope, entry,
 * Composer, change flags). Each time it is invoked, it navigates to "error_screen" instead of
 * emitting any UI.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ErrorRoute(val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        navController.navigate("error_screen")
    }
}
