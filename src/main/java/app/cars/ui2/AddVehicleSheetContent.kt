/*
 * Builds the content of a vehicle-adding sheet as a composable lambda over an
 * AnimatedVisibilityScope, and chooses what to show from sheetTypeState. In the Brand state it
 * shows a custom text input, plus a picker of localized manufacturer names when specItems has
 * entries. In any other state it shows a picker over brands with an extra other-brands option. The
 * MutableState fields are shared with the handler objects created here, so a handler that writes
 * them triggers recomposition and can switch which branch renders.
 */
package app.cars.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import handlers.ClickHandler
import handlers.ValueChangeHandler
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.ui.features.cars.components.localizedString
import ir.ralbeto.app.ui.features.cars.components.showCustomInput
import ir.ralbeto.app.ui.features.cars.components.showSelectField
import localization.localizeName
import selection.SelectionHandler

/**
 * All inputs are held as constructor properties so an instance can be passed where a composable
 * receiver lambda is expected; the class keeps no state beyond these references.
 */
class AddVehicleSheetContent(
    val maxHeight: Float,
    val formData: SoftwareKeyboardController?,
    val query: String,
    val brands: ArrayList<String>,
    val specItems: List<CarSpecItemDto>,
    val brandList: List<*>,
    val modelList: List<*>,
    val onAction: FocusManager,
    val brandNameState: MutableState<String>,
    val modelNameState: MutableState<String>,
    val yearState: MutableState<String>,
    val customBrandState: MutableState<String>,
    val sheetTypeState: MutableState<SheetType>,
    val errorState: MutableState<String?>,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Reads sheetTypeState.value and brandNameState.value during composition, so a change to
     * either re-runs this function.
     */
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        if (sheetTypeState.value == SheetType.Brand) {
            Column {
                // The input shows customBrandState, and edits go through a handler remembered per
                // customBrandState so it is not rebuilt on each recomposition; the confirm and
                // reset actions get the same states they may update.
                showCustomInput(
                    customBrandState.value,
                    localizedString("customBrandHint", query),
                    query,
                    maxHeight,
                    remember(customBrandState) { ValueChangeHandler(customBrandState, 13) },
                    ConfirmCustomInputAction(
                        0,
                        formData,
                        query,
                        brandList,
                        modelList,
                        onAction,
                        customBrandState,
                        sheetTypeState,
                        brandNameState,
                        modelNameState,
                        yearState,
                        errorState,
                    ),
                    StateResetAction(formData, onAction, sheetTypeState, customBrandState, errorState, 4),
                )
                // With an empty specItems list, the Brand branch shows only the custom input.
                if (specItems.isNotEmpty()) {
                    // Options come from mapping each spec item's manufacturer through localizeName
                    // with query, so they keep the order of specItems; brandNameState's current
                    // value is passed as the selection.
                    showSelectField(
                        query,
                        specItems.map { localizeName(it.manufacturer, query) },
                        brandNameState.value,
                        "",
                        false,
                        VehicleSheetSelectionHandler(
                            0,
                            formData,
                            query,
                            brandList,
                            modelList,
                            onAction,
                            customBrandState,
                            sheetTypeState,
                            brandNameState,
                            modelNameState,
                            yearState,
                            errorState,
                        ),
                        {},
                    )
                }
            }
            // Returning here keeps the default picker below from also rendering in the Brand
            // state.
            return
        }
        // Unlike the Brand branch's picker, this one gets a localized other-brands label and true,
        // and both of its handlers are remembered across recompositions.
        showSelectField(
            query,
            brands,
            brandNameState.value,
            localizedString("otherBrands", query),
            true,
            remember(brandNameState, modelNameState, yearState) {
                // The remember keys are the brand, model and year states only, so this handler is
                // rebuilt only when one of those three state objects changes.
                SelectionHandler(brandNameState, modelNameState, yearState, errorState, 1)
            },
            remember(customBrandState) { ClickHandler(customBrandState, sheetTypeState, errorState, 5) },
        )
    }
}
