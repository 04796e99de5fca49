package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.addMonthsToMillis
import ir.ralbeto.app.ui.features.cars.toCalendarDate

/**
 * Moves the month held in sourceState by one and syncs both index states with the new date. Action
 * 0 and 2 go back a month; 1 and any other value go forward.
 */
class CarTrafficActionLambda(
    val plate: String,
    val sourceState: MutableState<Long>,
    val trafficState: MutableState<Int>,
    val resultState: MutableState<Int>,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // sourceState is written first and then read back, so toCalendarDate sees the
                // stored value. Swapping these steps would derive both indexes from the old month.
                // Example: action 0 stores a value one month earlier, then sets the month and year
                // states from it.
                sourceState.value = addMonthsToMillis(-1, plate, sourceState.value)
                val calendarDate = toCalendarDate(sourceState.value, plate)
                trafficState.value = calendarDate.month
                resultState.value = calendarDate.year
            }

            1 -> {
                sourceState.value = addMonthsToMillis(1, plate, sourceState.value)
                val calendarDate = toCalendarDate(sourceState.value, plate)
                trafficState.value = calendarDate.month
                resultState.value = calendarDate.year
            }

            2 -> {
                sourceState.value = addMonthsToMillis(-1, plate, sourceState.value)
                val calendarDate = toCalendarDate(sourceState.value, plate)
                trafficState.value = calendarDate.month
                resultState.value = calendarDate.year
            }

            else -> {
                sourceState.value = addMonthsToMillis(1, plate, sourceState.value)
                val calendarDate = toCalendarDate(sourceState.value, plate)
                trafficState.value = calendarDate.month
                resultState.value = calendarDate.year
            }
        }
    }
}
