package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.addMonthsToMillis
import ir.ralbeto.app.ui.features.cars.getLongValue
import ir.ralbeto.app.ui.features.cars.setLongValue
import ir.ralbeto.app.ui.features.cars.setPageIndex
import ir.ralbeto.app.ui.features.cars.setSelectedIndex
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
                // Example: action 0 stores a value one month earlier, then sets selectedIndex and
                // pageIndex from it.
                setLongValue(addMonthsToMillis(-1, plate, sourceState.getLongValue()), sourceState)
                val calendarDate = toCalendarDate(sourceState.getLongValue(), plate)
                trafficState.setSelectedIndex(calendarDate.selectedIndex)
                resultState.setPageIndex(calendarDate.pageIndex)
            }

            1 -> {
                setLongValue(addMonthsToMillis(1, plate, sourceState.getLongValue()), sourceState)
                val calendarDate = toCalendarDate(sourceState.getLongValue(), plate)
                trafficState.setSelectedIndex(calendarDate.selectedIndex)
                resultState.setPageIndex(calendarDate.pageIndex)
            }

            2 -> {
                setLongValue(addMonthsToMillis(-1, plate, sourceState.getLongValue()), sourceState)
                val calendarDate = toCalendarDate(sourceState.getLongValue(), plate)
                trafficState.setSelectedIndex(calendarDate.selectedIndex)
                resultState.setPageIndex(calendarDate.pageIndex)
            }

            else -> {
                setLongValue(addMonthsToMillis(1, plate, sourceState.getLongValue()), sourceState)
                val calendarDate = toCalendarDate(sourceState.getLongValue(), plate)
                trafficState.setSelectedIndex(calendarDate.selectedIndex)
                resultState.setPageIndex(calendarDate.pageIndex)
            }
        }
    }
}
