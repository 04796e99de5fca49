/*
 * Passes the four manual vehicle fields, their four change callbacks, the brand width fraction and
 * the tint modifier to showVehiclePlateInput in the same order, and returns its result.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.showVehiclePlateInput

/**
 * The field values are only read here, and edits come back only through the callbacks, so the
 * caller must keep the state and pass the new values back in.
 */
@Composable
fun CarsAddVehicleSheetContent(
    brand: String,
    model: String,
    color: String,
    year: String,
    onManualBrandChange: (String) -> Unit,
    onManualModelChange: (String) -> Unit,
    onManualColorChange: (String) -> Unit,
    onManualYearChange: (String) -> Unit,
    addBrandWidthFraction: Float,
    addFieldTintModifier: Modifier
) = showVehiclePlateInput(
    brand,
    model,
    color,
    year,
    onManualBrandChange,
    onManualModelChange,
    onManualColorChange,
    onManualYearChange,
    addBrandWidthFraction,
    addFieldTintModifier,
)
