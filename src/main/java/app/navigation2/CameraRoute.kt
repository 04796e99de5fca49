/*
 * Adapts CameraScreen to a destination's (scope, back stack entry) content signature and hands it
 * only the shared NavHostController, which the screen uses for its own navigation.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.camera.CameraScreen

class CameraRoute(val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CameraScreen(
            navController
        )
    }
}
