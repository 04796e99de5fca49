/*
 * Shows the FAQ screen in the language held by state, using "fa" while it is null, and pops the
 * back stack on back.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.help.FAQScreen

@Composable
internal fun FaqRouteContent(
    state: State<String?>,
    navController: NavHostController
) {
    FAQScreen(
        currentLanguage = state.value ?: "fa",
        onBack = { navController.popBackStack() }
    )
}
