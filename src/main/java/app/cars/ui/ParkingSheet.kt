/*
 * Shows one traffic record's detail sheet, and the sheet's close action also clears the shared
 * selection.
 */
package app.cars.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.cars.showDetailSheet

class ParkingSheet(
    private val record: CarTrafficRecord,
    private val title: String,
    private val state: MutableState<CarTrafficRecord?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope, dismiss: () -> Unit) {
        // The selection is set to null before the caller's dismiss runs, so dismiss already sees
        // no record chosen.
        val dismissAction = remember(dismiss) { { state.value = null; dismiss() } }
        showDetailSheet(record, title, dismissAction)
    }
}
