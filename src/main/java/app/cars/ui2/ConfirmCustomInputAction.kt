/*
 * Wraps confirmCustomInput in a no-argument lambda that captures all eleven arguments, so it can
 * be handed over as a click callback. The state holders are captured as holders, so each call
 * reads their current values. The options, query and customOptions lists stay as they were when
 * the lambda was built.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.ui.features.cars.components.confirmCustomInput

fun ConfirmCustomInputAction(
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
): () -> Unit = {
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
