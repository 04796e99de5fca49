/*
 * Shows a colour suggestion row for the add-vehicle sheet, using the current colorState value, the
 * colour options and a localized "customColor" label. Reading colorState.value during composition
 * makes the row recompose when the colour changes.
 */
package app.cars.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import inputcallbacks.PairedStateCallback
import ir.ralbeto.app.ui.features.cars.components.localizedString
import ir.ralbeto.app.ui.features.cars.components.showColorSuggestionRow

class CustomColorFieldLambda(
    private val brand: String,
    private val colorOptions: List<String>,
    private val colorState: MutableState<String>,
    private val customColorState: MutableState<String>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val currentColor = colorState.value
        val label = localizedString("customColor", brand)
        // The callback is tied to both states and is remembered only per colorState instance, so a
        // new customColorState alone does not rebuild it.
        val onValueChange = remember(colorState) { PairedStateCallback(colorState, customColorState, 1) }
        showColorSuggestionRow(
            brand,
            colorOptions,
            currentColor,
            label,
            false,
            onValueChange,
            AddVehicleSheetCallbacks.forCustomColor)
    }
}
