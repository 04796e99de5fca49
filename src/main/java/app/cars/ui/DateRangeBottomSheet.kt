/*
 * Fills a bottom sheet column with CarsDateRangePickerSheet, passing the current valueState
 * content (which must be a CarsListMarker) and the initial text. Its callback is a kind 0
 * CarTrafficSheetCallback, remembered per dismiss lambda, so a pick stores the marker, clears the
 * error state and closes the sheet.
 */
package app.cars.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.cars.CarsDateRangePickerSheet
import kotlin.jvm.internal.Lambda

class DateRangeBottomSheet(
    private val initialText: String,
    private val valueState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : Lambda<Unit>(4), @Composable (ColumnScope, () -> Unit) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope, dismiss: () -> Unit) {
        CarsDateRangePickerSheet(
            valueState.value as CarsListMarker,
            initialText,
            remember(dismiss) { CarTrafficSheetCallback(dismiss, valueState, errorState, 0) },
        )
    }
}
