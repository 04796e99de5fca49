/*
 * Passes title, subtitle, plate, region, size and modifier unchanged to showEditVehiclePlate,
 * exposing that plate view under this package's name.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.showEditVehiclePlate

@Composable
fun VehicleSheetTextWrapper(
    title: String,
    subtitle: String,
    plate: String,
    region: String,
    size: Float,
    modifier: Modifier
) {
    showEditVehiclePlate(title, subtitle, plate, region, size, modifier)
}
