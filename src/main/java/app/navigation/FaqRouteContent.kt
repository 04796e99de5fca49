package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.help.FAQScreen

private class FaqRouteContent(
    private val faqState: State<String?>,
    private val navController: NavHostController
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Falls back to "fa" while the state is null. Reading value here recomposes the screen
        // when it changes.
        FAQScreen(
            faqId = faqState.value ?: "fa",
            onBack = { navController.popBackStack() }
        )
    }
}
