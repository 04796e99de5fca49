package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.help.FAQScreen

internal class FaqRouteContent(
    private val state: State<String?>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Falls back to "fa" while the state is null. Reading value here recomposes the screen
        // when it changes.
        FAQScreen(
            currentLanguage = state.value ?: "fa",
            onBack = { navController.popBackStack() }
        )
    }
}
