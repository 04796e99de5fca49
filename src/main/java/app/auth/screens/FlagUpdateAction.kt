/*
 * A no-argument callback whose mode selects what it does. Mode 0 reports the current String value.
 * Mode 1 toggles a Boolean. Mode 2 sets true. Any other mode sets false.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class FlagUpdateAction(
    private val mode: Int,
    private val onChange: Function1<Any?, Unit>,
    private val state: MutableState<Any?>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        when (mode) {
            0 -> {
                onChange.invoke(state.value as String)
                return Unit
            }
            1 -> {
                // The state is updated before onChange is called, so the callback and anything
                // reading the state both see the new value.
                state.value = !(state.value as Boolean)
                onChange?.invoke(state.value as Boolean)
                return Unit
            }
            2 -> {
                state.value = true
                onChange.invoke(true)
                return Unit
            }
            else -> {
                state.value = false
                onChange.invoke(false)
                return Unit
            }
        }
    }
}
