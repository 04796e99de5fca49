/*
 * Draws one parking-usage row from items at the given index by way of showParkingRow. A row is
 * marked selected when its name equals selectedValue, and a tap sends that name to onSelect.
 */
package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cars.ui.CarTrafficParkingUsage
import app.cars.ui.OptionFormatter

class CarTrafficParkingFilterItem12(
    private val items: List<CarTrafficParkingUsage>,
    private val formatter: OptionFormatter,
    private val selectedValue: String,
    private val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val usage = items[index]
        showParkingRow(
            name = usage.name,
            count = formatter(usage.count),
            isSelected = selectedValue == usage.name,
            onClick = { onSelect(usage.name) }
        )
    }
}
