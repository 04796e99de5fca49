/*
 * Shows a year picker in a full-width column and keeps a text draft in sync with it. The draft is
 * parsed to an Int for the picker's starting value. Each picked value is written back as text and
 * closes the picker by clearing the visibility flag.
 */
package app.cars.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.components.YearDialPicker

@Composable
fun AnimatedVisibilityScope.AddVehicleSheetContent2(
    topPadding: Dp,
    selectedVehicle: String,
    draftValue: MutableState<String>,
    pickerVisible: MutableState<Boolean>
) {
    // This is null when the draft is empty or not a whole number, so "abc" gives null while "12"
    // gives 12.
    val currentYear = draftValue.value.toIntOrNull()

    // Remembered per draftValue instance, so the picker receives the same callback object across
    // recompositions.
    val handleValueChanged = remember(draftValue) {
        { value: Int ->
            draftValue.value = value.toString()
            pickerVisible.value = false
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = topPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        YearDialPicker(
            currentYear,
            selectedVehicle,
            handleValueChanged,
            Modifier.fillMaxWidth().height(138.dp)
        )
    }
}
