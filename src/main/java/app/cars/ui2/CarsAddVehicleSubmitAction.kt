/*
 * A no-argument callback that starts submitting a manually entered vehicle. It acts only when the
 * captured validity flag is true and no submission is running. It then hides the keyboard, clears
 * focus and the brand and model errors, and sets isSubmitting. It packs the captured texts and the
 * current input states into a ManualVehicleDraft. Finally it launches a MultiActionRoutine in
 * scope with onSuccess, the draft, onFinished and isSubmitting.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.lambdas.MultiActionRoutine
import ir.ralbeto.app.ui.features.cars.components.addVehicleOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CarsAddVehicleSubmitAction(
    private val isValid: Boolean,
    private val onDismiss: SoftwareKeyboardController?,
    private val sheetState: FocusManager,
    private val brandText: String,
    private val modelText: String,
    private val colorText: String,
    private val yearText: String,
    private val scope: CoroutineScope,
    private val isSubmitting: MutableState<Boolean>,
    private val brandError: MutableState<String?>,
    private val modelError: MutableState<String?>,
    private val yearInput: MutableState<String>,
    private val priceInput: MutableState<String>,
    private val descInput: MutableState<String>,
    private val plateInput: MutableState<String>,
    private val nameState: MutableState<String>,
    private val onSuccess: (ManualVehicleDraft) -> Unit,
    private val onFinished: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // isValid is read once at construction, so an instance built earlier keeps its old
        // verdict.
        if (isValid) {
            // Reads the sheet's option list; the value is not used.
            val options = addVehicleOptions
            // While isSubmitting is true, repeated taps do nothing until something sets it back to
            // false.
            if (!isSubmitting.value) {
                onDismiss?.hide()
                sheetState.clearFocus()
                brandError.value = null
                modelError.value = null
                isSubmitting.value = true
                // brandText, modelText, colorText and yearText were fixed when the action was
                // built, while the input states are read at this moment.
                val draft = ManualVehicleDraft(
                    yearInput.value,
                    brandText,
                    modelText,
                    colorText,
                    yearText,
                    priceInput.value,
                    jh.k_2.d0(descInput.value).toString(),
                    plateInput.value,
                    nameState.value
                )
                scope.launch(block = MultiActionRoutine(onSuccess, draft, onFinished, isSubmitting, null, 14))
            }
        }
    }
}
