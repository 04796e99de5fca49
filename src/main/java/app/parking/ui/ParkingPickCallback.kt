/*
 * A single callback type whose mode, fixed at construction, decides how an incoming value is
 * written into the shared state. Mode 0 reacts to text layout results by shrinking a stored text
 * size. Mode 1 records a picked id together with a timestamp, and every other mode casts the value
 * to String and stores it unchanged.
 */
package app.parking.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.profile.privacy.defaultIndex
import kotlin.jvm.internal.Lambda

class ParkingPickCallback(
    val state: MutableState<Any?>,
    val mode: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {

            0 -> {
                val result = value as TextLayoutResult
                // Shrinks the font by half a point while the text does not fit, down to 9 sp
                if (result.hasVisualOverflow && (state.value as TextUnit).value > 9.0f) {
                    // The limit is checked before subtracting, so 9.2 sp becomes 8.7 sp while 9.0
                    // sp stays. Each overflowing layout pass lowers the size by one step, so 14 sp
                    // needs up to ten passes to reach 9 sp.
                    state.value = ((state.value as TextUnit).value - 0.5f).sp
                }
            }

            1 -> {
                val parkingId = value as String
                // The nanoTime stamp means that picking the same id twice still gives a Pair that
                // differs from the previous value.
                state.value = Pair(parkingId, System.nanoTime())
            }

            2 -> {
                val language = value as String
                // Modes 2 and above all store the string as is; a value of any other type fails
                // the cast.
                state.value = language
            }

            3 -> {
                val text = value as String
                val index = defaultIndex
                state.value = text
            }

            4 -> {
                val text = value as String
                val index = defaultIndex
                state.value = text
            }

            5 -> {
                val text = value as String
                val index = defaultIndex
                state.value = text
            }

            else -> {
                val text = value as String
                val index = defaultIndex
                state.value = text
            }
        }
    }
}
