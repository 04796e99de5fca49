/*
 * Renders the story section as a lazy-list item, reading the icon map from state so that map
 * changes trigger recomposition.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ir.ralbeto.app.screens.about.StorySection

class StorySectionItemLambda(val uiState: State<AboutUiState>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val iconMap = uiState.value.iconMap
        StorySection(iconMap)
    }
}
