/*
 * Stores a picked number in the start state and then recomputes the result state by passing both
 * stored numbers, the constant 1 and the tag to dateAtNoonMillis. The kind field sets the argument
 * order: kind 0 passes the end value first, and every other kind passes the start value first.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.dateAtNoonMillis
import kotlin.jvm.internal.Lambda

class CarTrafficRangeHandler(
    private val tag: String,
    private val startState: MutableState<Any?>,
    private val endState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 and both states must hold Number values; anything else fails the cast with
                // ClassCastException.
                val n = (p1 as Number).toInt()
                startState.value = n
                resultState.value = dateAtNoonMillis(
                    (endState.value as Number).toInt(),
                    (startState.value as Number).toInt(),
                    1,
                    tag,
                )
            }
            else -> {
                val n = (p1 as Number).toInt()
                // The state is written before dateAtNoonMillis reads it back, so the result
                // already uses the new number.
                startState.value = n
                resultState.value = dateAtNoonMillis(
                    (startState.value as Number).toInt(),
                    (endState.value as Number).toInt(),
                    1,
                    tag,
                )
            }
        }
    }
}
