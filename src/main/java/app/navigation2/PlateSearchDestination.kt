/*
 * Shows the plate search screen, passing the openCamera route argument through as its fromHome
 * parameter.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.search.PlateSearchScreen

class PlateSearchDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Gives false when the bundle is null, and Bundle.getBoolean also returns false for a
        // missing key.
        val openCamera = backStackEntry.arguments?.getBoolean("openCamera") ?: false
        PlateSearchScreen(
            navController = navController,
            fromHome = openCamera,
        )
    }
}
