/*
 * Hands the profile destination to the injected composable with the fixed key "profile", ignoring
 * the animation scope and back-stack entry.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class ProfileRoute(
    private val navigator: @Composable (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        navigator("profile")
    }
}
