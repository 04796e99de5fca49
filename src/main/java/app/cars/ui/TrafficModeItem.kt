/*
 * Lazy-list item that shows a CarFilterField.Clock filter chip; showFilterChip gets the label, a
 * constant true, the selected flag and then the click handler.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.showFilterChip

class TrafficModeItem(
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        showFilterChip(label, CarFilterField.Clock, true, selected, onClick)
    }
}
