/*
 * Chooses which sheet composable shows the vehicle options, based on variant. A value of 0 selects
 * CarsTextInfoSheet, and any other value, including negatives, selects CarsChoicesInfoSheet. Both
 * receive exactly the same arguments, so changing variant swaps only the sheet's presentation, not
 * its data or callbacks.
 */
package app.cars.ui2

import ir.ralbeto.app.ui.features.cars.components.CarsChoicesInfoSheet
import ir.ralbeto.app.ui.features.cars.components.CarsTextInfoSheet
import androidx.compose.runtime.Composable

@Composable
fun VehicleSheetContent(
    title: String,
    options: List<String>,
    query: String,
    selected: String,
    canApplyInput: Boolean,
    onSelect: (String) -> Unit,
    onClose: () -> Unit,
    variant: Int,
) {
    when (variant) {
        0 -> CarsTextInfoSheet(
            title = title,
            options = options,
            query = query,
            selected = selected,
            canApplyInput = canApplyInput,
            onSelect = onSelect,
            onClose = onClose,
        )

        else -> CarsChoicesInfoSheet(
            title = title,
            options = options,
            query = query,
            selected = selected,
            canApplyInput = canApplyInput,
            onSelect = onSelect,
            onClose = onClose,
        )
    }
}
