/*
 * Holds every argument of ParkingsScreen and passes them on in the same order when invoked,
 * together with two Compose changed-flag words and one default-flag word.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.features.parkings.ParkingsScreen
import state.ParkingsScreenState

class ParkingsScreenContent(
    val config: ConfigResponse?,
    val query: String,
    val onRefresh: (() -> Unit)?,
    val onOpenMap: (() -> Unit)?,
    val onClose: () -> Unit,
    val onItemSelected: (String) -> Unit,
    val onFilterChanged: ((String) -> Unit)?,
    val uiState: ParkingsScreenState,
    val sheetPeek: Dp,
    val onSortChanged: ((String) -> Unit)?,
    val onFavorite: (String) -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Setting bit 0 on the first word marks the call as forced, so ParkingsScreen runs instead
        // of skipping. The second word only goes through updateChangedFlags.
        val _changed0 = updateChangedFlags(changedFlags or 1)
        val _changed1 = updateChangedFlags(changedFlags2)
        ParkingsScreen(
            config,
            query,
            onRefresh,
            onOpenMap,
            onClose,
            onItemSelected,
            onFilterChanged,
            uiState,
            sheetPeek,
            onSortChanged,
            onFavorite,
            _changed0,
            _changed1,
            defaultFlags,
        )
    }
}
