/*
 * Renders the about section as a lazy-list item; reading the state's value during composition
 * makes it recompose when the icon map changes.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ir.ralbeto.app.screens.about.AboutSection

class AboutSectionItemLambda(val uiState: State<AboutUiState>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val iconMap = uiState.value.iconMap
        AboutSection(iconMap)
    }
}
