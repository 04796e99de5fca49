/*
 * Holds two date callbacks. One copies a picked year, month and day into form state, marks the
 * form submitted and switches the input kind to national code. The other clamps a chosen day to
 * the month's length and publishes the result.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.dateParts
import ir.ralbeto.app.ui.features.cars.timeMillisOf
import kotlin.jvm.internal.Lambda

internal class DatePickerCallback(
    private val yearState: MutableState<String>,
    private val monthState: MutableState<String>,
    private val dayState: MutableState<String>,
    private val submitted: MutableState<Boolean>,
    private val accountType: MutableState<InputKind>
) : Lambda<Unit>(3), Function3<String, String, String, Unit> {
        override fun invoke(year: String, month: String, day: String) {
            yearState.value = year
            monthState.value = month
            dayState.value = day
            submitted.value = true
            accountType.value = InputKind.NATIONAL_CODE
        }
    }

internal class DateChangeCallback(
    private val locale: String,
    private val firstDayOfWeek: Function1<Any?, Unit>,
    private val selectedYear: MutableState<Any?>,
    private val editMode: MutableState<Any?>,
    private val showPartPicker: MutableState<Any?>
) : Lambda<Unit>(3), Function3<Int, Int, Int, Unit> {
    override fun invoke(year: Int, month: Int, day: Int) {
        // The day count is taken from the first of the same month, so an out-of-range day cannot
        // skew it; e.g. day 31 in a 30-day month becomes 30.
        val maxDay = dateParts(
            timeMillisOf(
                year,
                month,
                1,
                locale
            ),
            locale
        ).daysInMonth
        val finalDay = when {
            day > maxDay -> maxDay
            else -> day
        }
        // selectedYear, editMode and showPartPicker receive the year, the month and the clamped
        // day, in that order.
        selectedYear.value = year
        editMode.value = month
        showPartPicker.value = finalDay
        // firstDayOfWeek receives the millis of the clamped date, not the raw day.
        firstDayOfWeek.invoke(
            timeMillisOf(year, month, finalDay, locale)
        )
    }
}
