/*
 * Shows the profile screen, taking editable and onEdit from the constructor rather than the route.
 * The HomeViewModel is scoped to the home_screen back-stack entry, so the profile shares that
 * instance with other screens scoping to the same entry.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import home.HomeViewModel
import ir.ralbeto.app.screens.profile.ProfileScreen

class ProfileDestination(
    private val navController: NavHostController,
    private val editable: Boolean,
    private val onEdit: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Throws IllegalArgumentException if home_screen is not on the back stack. remember keeps
        // the lookup to the first composition.
        val parentEntry = remember {
            navController.getBackStackEntry("home_screen")
        }
        val homeViewModel: HomeViewModel = hiltViewModel(parentEntry)
        ProfileScreen(
            navController = navController,
            editable = editable,
            onEdit = onEdit,
            homeViewModel = homeViewModel,
        )
    }
}
