/*
 * Renders one step of the add-vehicle sheet as a composable function object, choosing its layout
 * from selectedTypeState. When that state is SelectionKind.Model, it shows a custom model input
 * and, if spec items exist, a row of labelled model suggestions. Otherwise it shows a suggestion
 * row over availableModels with an "other models" hint. Every callback object it builds receives
 * the same MutableState instances the constructor holds, so the states and the callbacks refer to
 * one shared set of values.
 */
package app.cars.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import carlabels.ModelLabels
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.ui.features.cars.components.localizedString
import ir.ralbeto.app.ui.features.cars.components.showCustomInput
import ir.ralbeto.app.ui.features.cars.components.showSuggestionRow
import modelcallbacks.ModelListCallback
import statecallbacks.MultiStateCallback
import statecallbacks.SingleStateCallback

class AddVehicleSheetContentLambda(
    private val padding: Float,
    private val keyboardController: SoftwareKeyboardController?,
    private val brand: String,
    private val availableModels: ArrayList<String>,
    private val specItems: List<CarSpecItemDto>,
    private val otherModelSpecs: List<String>,
    private val modelSpecs: List<String>,
    private val focusManager: FocusManager,
    private val modelText: MutableState<String>,
    private val selectedTypeState: MutableState<SelectionKind>,
    private val yearState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val keyboardOptions: MutableState<String>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading selectedTypeState.value during composition subscribes to it, so a change of kind
        // recomposes into the other branch.
        if (selectedTypeState.value == SelectionKind.Model) {
            Column {
                val currentModel = modelText.value
                val hint = localizedString("customModelHint", brand)
                // remember keyed on modelText keeps one callback across recompositions while the
                // same state object is passed; a different state instance yields a new callback.
                val onModelChange = remember(modelText) { SingleStateCallback(modelText, 14) }
                showCustomInput(
                    currentModel,
                    hint,
                    brand,
                    padding,
                    onModelChange,
                    CustomModelInputCallback(
                        1,
                        keyboardController,
                        brand,
                        otherModelSpecs,
                        modelSpecs,
                        focusManager,
                        modelText,
                        selectedTypeState,
                        yearState,
                        priceState,
                        colorState,
                        keyboardOptions),
                    CustomModelFocusCallback(
                        keyboardController,
                        focusManager,
                        selectedTypeState,
                        modelText,
                        keyboardOptions,
                        5))
                // With an empty specItems list the suggestion row is skipped and only the custom
                // input is shown.
                if (specItems.isNotEmpty()) {
                    // Each spec item's model becomes a brand-specific label, in specItems order;
                    // for example, three items give three labels in the same order.
                    val modelStrings = specItems.map { ModelLabels.label(it.model, brand) }
                    // The current value shown is priceState.value, with an empty hint, unlike the
                    // other branch, which passes a localized hint.
                    showSuggestionRow(
                        brand,
                        modelStrings,
                        priceState.value,
                        "",
                        false,
                        ModelSuggestionCallback(
                            1,
                            keyboardController,
                            brand,
                            otherModelSpecs,
                            modelSpecs,
                            focusManager,
                            modelText,
                            selectedTypeState,
                            yearState,
                            priceState,
                            colorState,
                            keyboardOptions),
                        AddVehicleSheetCallbacks.forModelSuggestions)
                }
            }
        } else {
            val currentValue = priceState.value
            val hint = localizedString("otherModels", brand)
            // This callback is not remembered, so it is rebuilt on every recomposition, while
            // onOtherModels below survives as long as modelText is the same object.
            val onModelSelect = ModelListCallback(modelSpecs, brand, colorState, priceState, keyboardOptions, 7)
            val onOtherModels = remember(modelText) {
                MultiStateCallback(modelText, selectedTypeState, keyboardOptions, 6)
            }
            // The flag is true here and false in the model branch, and this row lists
            // availableModels rather than labels derived from specItems.
            showSuggestionRow(
                brand,
                availableModels,
                currentValue,
                hint,
                true,
                onModelSelect,
                onOtherModels)
        }
    }
}
