/*
 * Renders the cars destination by passing the fixed key "cars_screen" to the supplied composable,
 * ignoring the animation scope and back stack entry.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class CarsRoute(@JvmField val navigator: @Composable (String) -> Unit) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        navigator("cars_screen")
    }
}
