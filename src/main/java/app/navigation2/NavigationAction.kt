/*
 * Callable navigation action: kind 0 navigates to home_screen with NavActions.NAV_ACTION_20, and
 * any other kind pops the back stack.
 */
package app.navigation2

import androidx.navigation.NavHostController

class NavigationAction(
    private val kind: Int,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.navigate("home_screen", NavActions.NAV_ACTION_20)
            else -> navController.popBackStack()
        }
    }
}
