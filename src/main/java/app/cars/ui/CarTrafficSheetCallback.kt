/*
 * Receives a value picked in a sheet and writes it into a shared value state, with kind choosing
 * how. Kinds 0 to 2 cast the value to a CarsListMarker, a nullable String or a SortOrder, clear
 * the error state and close the sheet. Other kinds treat the value as query text and filter it
 * before storing it.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.groups.normalizeQuery
import kotlin.jvm.internal.Lambda

class CarTrafficSheetCallback(
    private val dismissAction: () -> Unit,
    private val valueState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                valueState.value = p1 as CarsListMarker
                errorState.value = null
                dismissAction()
            }
            1 -> {
                valueState.value = p1 as String?
                errorState.value = null
                dismissAction()
            }
            2 -> {
                valueState.value = p1 as SortOrder
                errorState.value = null
                dismissAction()
            }
            else -> {
                val t = normalizeQuery(p1 as String)
                val digitsOnly = t.all { it.isDigit() }
                // Only blank or digits-only input is accepted
                if (t.isBlank() || digitsOnly) {
                    // Accepted input stores the raw p1, not the normalized t.
                    valueState.value = p1
                    // The sheet closes only when t differs from the string held in errorState,
                    // which is then set to an empty string; if they are equal, the value is stored
                    // but the sheet stays open.
                    if (t != errorState.value as String?) {
                        errorState.value = ""
                        dismissAction()
                    }
                }
            }
        }
    }
}
