/*
 * Handles a birth-date submit. It marks the form submitted, and only when enabled and canSubmit
 * are both true it converts the entered date to Jalali and hands it, with the national code, to a
 * SessionSyncTask through f0_2.v on viewModelScope. Gregorian input is converted directly, while
 * Hijri input first becomes a Julian day number and is turned into a Gregorian date by integer
 * arithmetic.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import app.viewmodel.AuthViewModel
import app.viewmodel.SessionSyncTask
import androidx.lifecycle.viewModelScope
import ir.ralbeto.app.ui.features.auth.screens.gregorianToJalali
import ir.ralbeto.app.ui.features.auth.screens.hijriToJulianDay
import jh.k_2
import kotlin.jvm.internal.Lambda
import lh.f0_2

internal class BirthDateSubmitAction(
    private val enabled: Boolean,
    private val calendarType: CalendarType ,
    private val viewModel: AuthViewModel,
    private val submitted: MutableState<Boolean>,
    private val canSubmit: MutableState<Boolean> ,
    private val yearState: MutableState<String>,
    private val monthState: MutableState<String>,
    private val dayState: MutableState<String>,
    private val codeState: MutableState<String>
) : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke() {
            // Set even when the guard below stops the submit.
            submitted.value = true
            if (enabled && canSubmit.value) {
                val y = yearState.value
                val m = monthState.value
                val d = dayState.value


                val parts: BirthDateParts = when (calendarType) {
                    CalendarType.JALALI -> BirthDateParts(y, m, d)
                    // toInt throws NumberFormatException for any field that is not a plain
                    // integer.
                    CalendarType.GREGORIAN -> gregorianToJalali(y.toInt(), m.toInt(), d.toInt())
                    CalendarType.HIJRI -> {
                        // Julian day number to Gregorian date, then Gregorian to Jalali
                        val julianDay = hijriToJulianDay(
                            y.toInt(),
                            m.toInt(),
                            d.toInt()
                        ) + 32044
                        // Months count from March, so monthIndex 10 and 11 are January and
                        // February, and yearShift moves them into the next year; e.g. day number
                        // 2451545 plus 32044 is 2483589, giving century 67, dayOfCentury 36465,
                        // yearOfCentury 99, dayOfYear 306, monthIndex 10, dayOfMonth 1 and
                        // yearShift 1, so 2000-01-01.
                        val century = (julianDay * 4 + 3) / 146097
                        val dayOfCentury = julianDay - 146097 * century / 4
                        val yearOfCentury = (dayOfCentury * 4 + 3) / 1461
                        val dayOfYear = dayOfCentury - yearOfCentury * 1461 / 4
                        val monthIndex = (dayOfYear * 5 + 2) / 153
                        val dayOfMonth = dayOfYear - (monthIndex * 153 + 2) / 5 + 1
                        val yearShift = monthIndex / 10
                        val gregorianYear = (century * 100 + yearOfCentury - 4800 + yearShift).toString()
                        val gregorianMonth = k_2.I(2, (monthIndex + 3 - yearShift * 12).toString())
                        val gregorianDay = k_2.I(2, dayOfMonth.toString())
                        gregorianToJalali(gregorianYear.toInt(), gregorianMonth.toInt(), gregorianDay.toInt())
                    }
                }
                val nationalCode = codeState.value
                // The Jalali parts are joined as year-month-day with hyphens, and no padding is
                // added here.
                val birthDate = "${parts.year}-${parts.month}-${parts.day}"
                f0_2.v(
                    viewModel.viewModelScope, null, null,
                    SessionSyncTask(viewModel, nationalCode, birthDate, null, 2), 3
                )
            }
        }
    }
