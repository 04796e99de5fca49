/*
 * Wraps one car's data, its selection flags and its callbacks into the argument list of
 * AppCarSelectionHomeScreenContent, for use as the content of a bottom sheet. The three
 * MutableState flags are read on each composition, so writing to them elsewhere recomposes the
 * sheet. The same states are also passed whole to handler objects built here. Several handlers
 * also receive the dismiss lambda given to invoke.
 */
package app.cars.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import navigation.ActionLambda
import app.ui.callbacks.DismissHandler
import app.ui.effects.StateActionLambda
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.AppCarSelectionHomeScreenContent

/**
 * isRemoved and isIncluded are fixed for each instance, while the MutableState fields can change
 * between compositions without a new instance being built.
 */
class CarBottomSheetContent(
    val selectedTabIndex: String,
    val isRemoved: Boolean,
    val isIncluded: Boolean,
    val editableCount: MutableState<Boolean>,
    val modifySelectionMode: MutableState<Boolean>,
    val pendingReason: MutableState<Boolean>,
    val payload: CarDto,
    val requestSelectionDecision: (CarDto, Boolean, Boolean, Boolean) -> Unit,
    val removeOnlyRequested: MutableState<Boolean>,
    val submitModifySelection: (CarDto) -> Unit,
    val submitRemoveSelection: (CarDto) -> Unit,
    val closeWithTracking: MutableState<Boolean>,
) {

    /**
     * Meant to be called from a composable sheet body, with its ColumnScope and a dismiss lambda.
     */
    @Composable
    operator fun invoke(
        sheetScope: ColumnScope,
        dismiss: () -> Unit,
    ) {
        // Arguments are positional, so their order must match the callee's parameter list exactly.
        // Swapping two Boolean flags or two handlers would still compile but bind them to the
        // wrong slots. The .value reads pass the current values, while the handlers get the states
        // themselves.
        AppCarSelectionHomeScreenContent(
            selectedTabIndex,
            isRemoved,
            editableCount.value,
            modifySelectionMode.value,
            pendingReason.value,
            isIncluded,
            SelectionToggleHandler(payload, isRemoved, requestSelectionDecision, editableCount, modifySelectionMode, pendingReason, 0),
            StateActionLambda(payload, requestSelectionDecision, modifySelectionMode, editableCount, pendingReason, 6),
            SelectionToggleHandler(payload, isRemoved, requestSelectionDecision, pendingReason, editableCount, modifySelectionMode, 1),
            ActionLambda(payload, isIncluded, dismiss, removeOnlyRequested, 1),
            CarsMenuAction(isRemoved, isIncluded, dismiss, submitModifySelection, payload),
            ActionLambda(isIncluded, dismiss, submitRemoveSelection, payload, 2),
            CarsMenuAction(isRemoved, isIncluded, payload, dismiss, closeWithTracking),
            remember(isIncluded, dismiss) { DismissHandler(isIncluded, dismiss, 4) },
        )
    }
}
