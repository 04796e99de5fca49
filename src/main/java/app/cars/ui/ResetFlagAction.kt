package app.cars.ui

import androidx.compose.runtime.MutableState

class ResetFlagAction(
    val enabled: Boolean,
    val visibleState: MutableState<Boolean?>,
    val kind: Int             // 0 and 1 reset the state to false, other kinds clear it to null
) : () -> Unit {

    /**
     * When enabled is true nothing changes and the state keeps its value; kind only chooses
     * between false and null.
     */
    override fun invoke() {
        when (kind) {
            0 -> if (!enabled) {
                visibleState.value = false
            }
            1 -> if (!enabled) {
                visibleState.value = false
            }
            else -> if (!enabled) {
                visibleState.value = null
            }
        }
    }
}
