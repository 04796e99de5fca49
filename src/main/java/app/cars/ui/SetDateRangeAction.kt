package app.cars.ui

import androidx.compose.runtime.MutableState
import app.support.rangeMillis
import kotlin.jvm.internal.Lambda

class SetDateRangeAction(
    private val carId: String,
    private val selectedRange: MutableState<CarsListMarker>,
    private val startMillis: MutableState<Long?>,
    private val endMillis: MutableState<Long?>,
    private val filterActive: MutableState<Boolean>,
    private val sortActive: MutableState<Boolean>,
    private val mode: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Mode 0 selects LastMonthRange and any other mode selects LastThreeMonthsRange. Both
     * branches take start and end from that same preset and clear the filter and sort flags, so
     * the branches must stay in step.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                selectedRange.value = LastMonthRange
                val range = rangeMillis(LastMonthRange, carId)
                startMillis.value = range.first
                endMillis.value = range.second
                filterActive.value = false
                sortActive.value = false
            }
            else -> {
                selectedRange.value = LastThreeMonthsRange
                val range = rangeMillis(LastThreeMonthsRange, carId)
                startMillis.value = range.first
                endMillis.value = range.second
                filterActive.value = false
                sortActive.value = false
            }
        }
    }
}
