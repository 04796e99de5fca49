/*
 * Drag-end callback that clears the pending flag. It then snaps the shared offset to target if the
 * offset reached threshold, and to zero otherwise.
 */
package app.dashboard

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class ScrollToggleAction(
    private val threshold: Float,
    private val target: Float,
    private val animating: MutableState<Boolean>,
    private val scrollState: MutableFloatState,
    private val pending: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (animating.value) {
            return
        }
        val atTop = scrollState.floatValue >= threshold
        pending.value = false
        // Snap to the target offset past the threshold, otherwise back to zero
        if (atTop) {
            // Example: with threshold 60, an offset of 72 snaps to target and sets the flag, while
            // an offset of 40 drops to zero. This class never clears the flag.
            animating.value = true
            scrollState.floatValue = target
        } else {
            scrollState.floatValue = 0f
        }
    }
}
