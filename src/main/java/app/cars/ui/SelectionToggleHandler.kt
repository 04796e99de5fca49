/*
 * Handles a toggle by writing checked into selectedState, asking rule whether that value is
 * allowed, and restoring the previous value if it is not. It returns without changes when car is
 * null or enabled is false.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.data.remote.dto.CarDto

class SelectionToggleHandler(
    private val car: CarDto?,
    private val enabled: Boolean,
    private val rule: Function4<CarDto, Boolean, Boolean, Boolean, Boolean>,
    private val selectedState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val extraState: MutableState<Boolean>,
    private val mode: Int
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        val car = car
        if (car == null || !enabled) {
            return
        }

        val previous = selectedState.value
        selectedState.value = checked
        // Mode 0 passes checked second, before the two state flags, and other modes pass it last.
        val allowed = when (mode) {
            0 -> rule.invoke(car, checked, flagState.value, extraState.value)
            else -> rule.invoke(car, flagState.value, extraState.value, checked)
        }

        if (!allowed) {
            selectedState.value = previous
        }
    }
}
