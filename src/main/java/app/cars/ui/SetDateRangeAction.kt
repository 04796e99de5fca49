package app.cars.ui

import app.support.JalaliDates
import kotlin.jvm.internal.Lambda

class SetDateRangeAction(
    private val carId: String,
    private val selectedRange: u2.b1_2<CarsListMarker>,
    private val startMillis: u2.b1_2<Long?>,
    private val endMillis: u2.b1_2<Long?>,
    private val filterActive: u2.b1_2<Boolean>,
    private val sortActive: u2.b1_2<Boolean>,
    private val mode: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Mode 0 selects PrimaryRangePreset and any other mode selects SecondaryRangePreset. Both
     * branches take start and end from that same preset and clear the filter and sort flags, so
     * the branches must stay in step.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                selectedRange.value = PrimaryRangePreset
                val range = JalaliDates.rangeMillis(PrimaryRangePreset, carId)
                startMillis.value = range.first
                endMillis.value = range.second
                filterActive.value = false
                sortActive.value = false
            }
            else -> {
                selectedRange.value = SecondaryRangePreset
                val range = JalaliDates.rangeMillis(SecondaryRangePreset, carId)
                startMillis.value = range.first
                endMillis.value = range.second
                filterActive.value = false
                sortActive.value = false
            }
        }
    }
}
