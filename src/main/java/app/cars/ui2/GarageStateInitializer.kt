/*
 * Six shared companion instances each return a value chosen by their case index. Cases 0 and 5
 * give a new MutableState of false, case 4 a new MutableState of an empty string, and cases 1 to 3
 * give Unit.
 */
package app.cars.ui2

import androidx.compose.runtime.mutableStateOf

/** State initializers and no-op callbacks, selected by case index. */
class GarageStateInitializer(private val caseIndex: Int) : () -> Any {
    companion object {
        val booleanState = GarageStateInitializer(0)

        val unitActionA = GarageStateInitializer(1)

        val unitActionB = GarageStateInitializer(2)

        val unitActionC = GarageStateInitializer(3)

        val stringState = GarageStateInitializer(4)

        val defaultBooleanState = GarageStateInitializer(5)
    }

    /**
     * Each call builds a new state holder, so using the same companion instance in many places
     * does not share state. Any index other than 0 to 4 falls to else, just as case 5 does.
     */
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> mutableStateOf(false)
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> mutableStateOf("")
            else -> mutableStateOf(false)
        }
}
