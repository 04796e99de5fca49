/*
 * A no-argument callback whose behavior is picked by the category number fixed at construction.
 * Cases 0 to 3 hide the software keyboard if there is one, clear focus, clear the error and the
 * search query, and then toggle one vehicle field in selectedCategory. Case 4 and every other
 * number pass the keyboard controller, focus manager, error state and query state to
 * resetSearchInput. They then select Brand or Model outright. Only the MutableStates passed in are
 * written, so the composable that owns them sees the result on its next recomposition.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.ui.features.cars.components.addVehicleOptions
import ir.ralbeto.app.ui.features.cars.components.resetSearchInput

class CarsAddVehicleCategoryAction(
    private val onDismiss: SoftwareKeyboardController?,
    private val sheetState: FocusManager,
    private val errorState: MutableState<String?>,
    private val queryState: MutableState<String>,
    private val selectedCategory: MutableState<CarsAddVehicleField?>,
    private val category: Int
) : () -> Unit {
    override fun invoke() {
        when (category) {
            0 -> {
                onDismiss?.hide()
                sheetState.clearFocus()
                val options = addVehicleOptions
                errorState.value = null
                queryState.value = ""
                val current = selectedCategory.value
                // Toggle rule: from any other field or from null this selects Brand, and when
                // Brand is already selected it becomes null, so a second tap closes it. Cases 1 to
                // 3 do the same for Model, Color and Year.
                selectedCategory.value =
                    if (current != CarsAddVehicleField.Brand) CarsAddVehicleField.Brand else null
            }

            1 -> {
                onDismiss?.hide()
                sheetState.clearFocus()
                val options = addVehicleOptions
                errorState.value = null
                queryState.value = ""
                val current = selectedCategory.value
                selectedCategory.value =
                    if (current != CarsAddVehicleField.Model) CarsAddVehicleField.Model else null
            }

            2 -> {
                onDismiss?.hide()
                sheetState.clearFocus()
                val options = addVehicleOptions
                errorState.value = null
                queryState.value = ""
                val current = selectedCategory.value
                selectedCategory.value =
                    if (current != CarsAddVehicleField.Color) CarsAddVehicleField.Color else null
            }

            3 -> {
                onDismiss?.hide()
                sheetState.clearFocus()
                val options = addVehicleOptions
                errorState.value = null
                queryState.value = ""
                val current = selectedCategory.value
                selectedCategory.value =
                    if (current != CarsAddVehicleField.Year) CarsAddVehicleField.Year else null
            }

            4 -> {
                resetSearchInput(onDismiss, sheetState, errorState, queryState)
                // There is no toggle here: Brand stays selected even if it already was.
                selectedCategory.value = CarsAddVehicleField.Brand
            }

            else -> {
                // Every category outside 0 to 4, such as 5 or -1, ends here.
                resetSearchInput(onDismiss, sheetState, errorState, queryState)
                selectedCategory.value = CarsAddVehicleField.Model
            }
        }
    }
}
