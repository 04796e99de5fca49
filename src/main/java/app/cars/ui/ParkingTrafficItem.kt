/*
 * Lazy-list item that shows one filter chip for CarFilterField.Parking, passing the label,
 * selected flag, enabled flag and click handler to showFilterChip in that order.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.showFilterChip

class ParkingTrafficItem(
    private val label: String,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        showFilterChip(label, CarFilterField.Parking, selected, enabled, onClick)
    }
}
