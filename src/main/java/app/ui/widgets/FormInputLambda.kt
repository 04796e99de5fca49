/*
 * A one-argument callback with two jobs picked by kind. Kind 0 takes an Animatable and copies its
 * value into the start or end float state chosen by flag. It then scales both stored values
 * through SliderKt.j with the minPx and maxPx bounds and valueRange, and passes the resulting
 * range to the function read from callback. Any other kind takes a String, writes it to the
 * MutableState that key selects unless flag is set, and sets a Boolean state to false when the
 * text is not blank.
 */
package app.ui.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material.SliderKt
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FormInputLambda(
    val flag: Boolean,
    val key: Any?,
    val state: MutableState<*>,
    val callback: State<*>,
    val stateOne: Any?,
    val stateTwo: Any?,
    val stateThree: Any?,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val animatable = input as Animatable<Float, AnimationVector1D>
                val endState = state as MutableFloatState
                val startState = key as MutableFloatState
                // Only the state chosen by flag is written. Both states are read back below.
                val current = if (flag) startState else endState
                current.floatValue = animatable.value
                val onValueChange = callback.value as (ClosedFloatingPointRange<Float>) -> Unit
                val minPx = stateOne as Ref.FloatRef
                val maxPx = stateTwo as Ref.FloatRef
                val valueRange = stateThree as ClosedFloatingPointRange<Float>
                val start = startState.floatValue
                val end = endState.floatValue
                val scaledStart = SliderKt.j(minPx.element, maxPx.element, start, valueRange.start, valueRange.endInclusive)
                val scaledEnd = SliderKt.j(minPx.element, maxPx.element, end, valueRange.start, valueRange.endInclusive)
                onValueChange(scaledStart..scaledEnd)
            }

            else -> {
                val value = input as String
                if (flag) {
                    // When flag is set the input is ignored, including the Boolean update below.
                    return
                }
                // A key outside these four leaves all states untouched, but the blank check still
                // runs.
                when (key as String) {
                    "employeeCode" -> (stateOne as MutableState<String>).value = value
                    "membershipCode" -> (callback as MutableState<String>).value = value
                    "shopCode" -> (state as MutableState<String>).value = value
                    "vipCode" -> (stateTwo as MutableState<String>).value = value
                }

                if (value.isNotBlank()) {
                    (stateThree as MutableState<Boolean>).value = false
                }
            }
        }
    }
}
