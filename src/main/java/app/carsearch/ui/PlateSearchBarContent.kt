/*
 * Renders PlateSearchTopBar with the NavController, the back callback and the iconMap from the
 * current search state; reading State.value here recomposes the bar when that state changes.
 */
package app.carsearch.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ir.ralbeto.app.screens.search.PlateSearchTopBar

class PlateSearchBarContent(
    val state: NavController,
    val onBack: () -> Unit,
    val searchFieldState: State<PlateSearchUiState>
) {
    @Composable
    operator fun invoke() {
        PlateSearchTopBar(
            this.state, this.searchFieldState.value.iconMap,
            this.onBack
        )
    }
}
