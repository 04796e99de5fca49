/*
 * Renders the about-us screen as a navigation destination, ignoring the animation scope and
 * back-stack entry and passing only the held controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.about.AboutUsScreen

class AboutUsDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AboutUsScreen(navController)
    }
}
