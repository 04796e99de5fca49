/*
 * Opens the sort sheet at the current sort order and routes its results through a
 * CarTrafficSheetCallback built over dismiss and both states.
 */
package app.cars.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.cars.showSortSheet

class TrafficModeSheet(
    private val title: String,
    private val sortState: MutableState<SortOrder>,
    private val valueState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope, dismiss: () -> Unit) {
        val callback = remember(dismiss, sortState) { CarTrafficSheetCallback(dismiss, sortState, valueState) }
        // Reading sortState.value here makes the sheet recompose with each new sort order.
        showSortSheet(sortState.value, title, callback)
    }
}
