package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

/**
 * Creates the state holding one part of [birthDate]: 0 the day, 1 the month, otherwise the year.
 */
class BirthDatePartState(private val birthDate: BirthDateParts, private val index: Int) :
    Lambda<MutableState<String>>(0), Function0<MutableState<String>> {
    /**
     * Any index other than 0 or 1, including negative ones, yields the year, and each call creates
     * a new state.
     */
    override fun invoke(): MutableState<String> {
        return when (index) {
            0 -> mutableStateOf(birthDate.day)
            1 -> mutableStateOf(birthDate.month)
            else -> mutableStateOf(birthDate.year)
        }
    }
}
