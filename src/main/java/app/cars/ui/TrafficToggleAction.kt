/*
 * Runs one of three changes to a date range filter held in MutableState. Type 0 flips the expanded
 * state and recomputes from and to from the selected preset. Types 1 and 2 store a fixed preset in
 * expandedState, set the range it gives and reset the edge to Start.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import app.time.DatePresets
import ir.ralbeto.app.ui.features.cars.isExpanded
import ir.ralbeto.app.ui.features.cars.resolveDateRange
import ir.ralbeto.app.ui.features.cars.selectedPreset
import ir.ralbeto.app.ui.features.cars.setEndMillis
import ir.ralbeto.app.ui.features.cars.setStartMillis

class TrafficToggleAction(
    val plateNumber: String,
    val expandedState: MutableState<Any?>,
    val fromMillisState: MutableState<Any?>,
    val toMillisState: MutableState<Any?>,
    val boundaryState: MutableState<Any?>,
    val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                expandedState.value = !isExpanded(expandedState)
                val date = resolveDateRange(selectedPreset(fromMillisState), plateNumber)
                setEndMillis(toMillisState, date.endMillis)
                setStartMillis(fromMillisState, date.startMillis)
            }
            1 -> {
                val expanded = RangePresetFirst
                // The same expandedState holds a Boolean after type 0 and a preset after types 1
                // and 2, which its Any? type allows.
                expandedState.value = expanded
                val date = DatePresets.rangeOf(expanded, plateNumber)
                fromMillisState.value = date.first.toLong()
                toMillisState.value = date.second.toLong()
                boundaryState.value = TrafficRangeBoundary.Start
            }
            else -> {
                val expanded2 = RangePresetSecond
                expandedState.value = expanded2
                val date2 = DatePresets.rangeOf(expanded2, plateNumber)
                fromMillisState.value = date2.first.toLong()
                toMillisState.value = date2.second.toLong()
                boundaryState.value = TrafficRangeBoundary.Start
            }
        }
    }
}
