/*
 * Shows the menu screen with a HomeViewModel scoped to the home_screen back-stack entry, so every
 * screen scoping to that entry shares one instance.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import home.HomeViewModel
import ir.ralbeto.app.screens.menu.MenuScreen

class MenuDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // getBackStackEntry throws IllegalArgumentException if home_screen is not on the back
        // stack. remember limits the lookup to the first composition.
        val parentEntry = remember {
            navController.getBackStackEntry("home_screen")
        }
        val homeViewModel: HomeViewModel = hiltViewModel(parentEntry)

        MenuScreen(
            navController = navController,
            homeViewModel = homeViewModel,
        )
    }
}
