/*
 * Writes three strings into three Compose mutable states in year, month, day order, so composables
 * reading those states recompose with the new values.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DateStateSetter(
    private val yearState: MutableState<String>,
    private val monthState: MutableState<String>,
    private val dayState: MutableState<String>
) : Lambda<Unit>(3), Function3<String, String, String, Unit> {

    override fun invoke(year: String, month: String, day: String) {
        yearState.value = year
        monthState.value = month
        dayState.value = day
    }
}
