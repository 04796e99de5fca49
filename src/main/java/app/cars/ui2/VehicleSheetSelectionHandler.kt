/*
 * Builds a selection callback that writes the chosen value into selectedValue and then runs
 * confirmCustomInput with the captured state. The write comes first, so confirmCustomInput, which
 * receives that same holder, sees the new value. Unlike ConfirmCustomInputAction, this callback
 * receives the value as its argument.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.ui.features.cars.components.confirmCustomInput

fun VehicleSheetSelectionHandler(
    options: List<String>,
    query: String,
    customOptions: List<String>,
    selectedValue: MutableState<String>,
    customInput: MutableState<String>,
    customMode: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
    errorText: MutableState<String?>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    sheetVisible: MutableState<Boolean>,
): (String) -> Unit {
    // The options, query and customOptions lists are fixed when the lambda is created, so the
    // handler should be rebuilt whenever they change.
    return { value ->
        selectedValue.value = value
        confirmCustomInput(
            options,
            query,
            customOptions,
            selectedValue,
            customInput,
            customMode,
            expanded,
            errorText,
            keyboardController,
            focusManager,
            sheetVisible
        )
    }
}
