/*
 * Turns the services top bar into a no-argument composable by holding the navigation controller
 * and the UI-state holder.
 */
package app.services

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ir.ralbeto.app.screens.services.ServicesTopBar

/**
 * CONTENT LAMBDA
 */
class ServicesTopBarLambda(
    private val navigation: NavController,
    private val state: State<ServicesUiState>,
) {
    @Composable
    operator fun invoke() {
        // Reading state.value during composition makes this recompose each time the icon map
        // changes.
        val icons = state.value.iconMap
        ServicesTopBar(navigation, icons)
    }
}
