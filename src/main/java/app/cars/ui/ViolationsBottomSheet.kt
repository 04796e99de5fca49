/*
 * Opens the details sheet for a violation and plate number, passing a remembered StateResetAction2
 * as the third argument.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.auth.screens.StateResetAction2
import ir.ralbeto.app.ui.features.cars.showDetailsSheet

@Composable
fun CardScope.ViolationsBottomSheet(
    violation: CarViolationUiModel,
    plateNumber: String,
    stateHolder: MutableState<Any?>,
    dismiss: () -> Unit,
) {
    // Keyed on dismiss alone, so a new stateHolder with an unchanged dismiss reuses the earlier
    // instance.
    val colors = remember(dismiss) {
        StateResetAction2(
            dismiss,
            stateHolder,
            4
        )
    }
    showDetailsSheet(
        violation,
        plateNumber,
        colors
    )
}
