package app.ui.groups

import androidx.compose.runtime.MutableState

/**
 * Toggles [vehicleKey] in the selected vehicles: removes it when selected, replaces the selection
 * in single-vehicle mode, otherwise adds it while fewer than [maxVehicles] are selected.
 */
class SelectedVehiclesUpdater(
    private val readOnly: Boolean,
    private val isSelected: Boolean,
    private val formState: JoinableGroupUiModel,
    private val vehicleKey: String,
    private val maxVehicles: Int,
    private val selectedVehicles: MutableState<List<String>>
) : () -> Unit {

    /**
     * In read-only mode nothing changes, not even removal of a selected key.
     */
    override fun invoke() {
        if (!readOnly) {
            // isSelected is fixed at construction, so it reflects the state when this updater was
            // created, not the current list.
            val list = if (isSelected) {
                // filter drops every copy of the key.
                selectedVehicles.value.filter { it != vehicleKey }
            } else if (formState.vehiclePolicy == VehicleScope.SINGLE_VEHICLE) {
                // Single mode replaces instead of adding, so the selection holds only this key.
                listOf(vehicleKey)
            } else if (selectedVehicles.value.size < maxVehicles) {
                selectedVehicles.value + vehicleKey
            } else {
                // At the limit the unchanged list is assigned back.
                selectedVehicles.value
            }
            selectedVehicles.value = list
        }
    }
}
