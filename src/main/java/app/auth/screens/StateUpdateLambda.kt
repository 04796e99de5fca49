/*
 * Packs many small state writes into one function object. Each instance pairs a numeric kind with
 * a MutableState and, when invoked, performs the fixed write that the kind selects, so it can be
 * passed anywhere a () -> Unit callback is expected. Several kinds perform identical writes, and
 * any kind outside 0 to 28 falls back to writing false.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import app.ui.composables.InputKind
import app.cars.ui.CarSortOption
import app.cars.ui.SelectionEdge

class StateUpdateLambda(
    private val kind: Int,
    private val state: MutableState<Any?>
) : () -> Unit {
    /**
     * The casts are unchecked because generic types are erased. A wrongly typed write does not
     * fail here but later, where the value is read as its expected type, while toggle kinds fail
     * at once if the current value is not a Boolean. Callers must therefore pair each kind with a
     * state of the matching type.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            0 -> (state as MutableState<Boolean>).value = false
            1 -> (state as MutableState<Boolean>).value = true
            // The toggle kinds (2, 3, 9 and 10) read and then write: a false value becomes true on
            // one call and false again on the next.
            2 -> (state as MutableState<Boolean>).value = !(state as MutableState<Boolean>).value
            3 -> (state as MutableState<Boolean>).value = !(state as MutableState<Boolean>).value
            4 -> (state as MutableState<Boolean>).value = false
            5 -> (state as MutableState<InputKind>).value = InputKind.NATIONAL_CODE
            6 -> (state as MutableState<InputKind>).value = InputKind.BIRTH_DATE
            7 -> (state as MutableState<InputKind>).value = InputKind.INTRO
            8 -> (state as MutableState<InputKind>).value = InputKind.NATIONAL_CODE
            9 -> (state as MutableState<Boolean>).value = !(state as MutableState<Boolean>).value
            10 -> (state as MutableState<Boolean>).value = !(state as MutableState<Boolean>).value
            11 -> (state as MutableState<Boolean>).value = true
            12 -> (state as MutableState<Boolean>).value = false
            13 -> (state as MutableState<String?>).value = null
            14 -> (state as MutableState<String?>).value = ""
            15 -> (state as MutableState<Boolean>).value = true
            16 -> (state as MutableState<CarSortOption>).value = CarSortOption.Date
            17 -> (state as MutableState<CarSortOption>).value = CarSortOption.Parking
            18 -> (state as MutableState<CarSortOption>).value = CarSortOption.Sort
            19 -> (state as MutableState<Boolean>).value = false
            20 -> (state as MutableState<String?>).value = null
            21 -> (state as MutableState<String?>).value = null
            22 -> (state as MutableState<String?>).value = null
            23 -> (state as MutableState<String?>).value = null
            24 -> (state as MutableState<SelectionEdge>).value = SelectionEdge.Start
            25 -> (state as MutableState<SelectionEdge>).value = SelectionEdge.End
            26 -> (state as MutableState<Boolean>).value = true
            27 -> (state as MutableState<Boolean>).value = true
            28 -> (state as MutableState<Boolean>).value = false
            else -> (state as MutableState<Boolean>).value = false
        }
    }
}
