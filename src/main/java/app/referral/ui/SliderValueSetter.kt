package app.referral.ui

import androidx.compose.runtime.MutableFloatState

class SliderValueSetter(
    private val state: MutableFloatState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        // Any kind other than 0 needs a Number argument, or the cast throws.
        when (kind) {
            // Kind 0 receives a position that is ignored; the value goes back to zero.
            0 -> state.floatValue = 0f
            else -> state.floatValue = (argument as Number).toFloat()
        }
    }
}
