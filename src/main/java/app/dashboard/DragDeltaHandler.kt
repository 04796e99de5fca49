/*
 * Vertical drag callback that moves a shared scroll offset by each drag delta and keeps it between
 * zero and maxOffset. It does nothing while the animating flag is set.
 */
package app.dashboard

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragDeltaHandler(
    private val maxOffset: Float,
    private val animating: MutableState<Boolean>,
    private val scrollState: MutableFloatState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        if (animating.value) {
            return
        }
        change.consume()
        // Positive drags are damped for an elastic feel
        val elasticDelta = if (dragAmount > 0) dragAmount * 0.78f else dragAmount
        // Example: offset 90, drag +20, max 100 gives 90 + 15.6 = 105.6, which is clamped to 100.
        val target = (scrollState.floatValue + elasticDelta).coerceIn(0f, maxOffset)
        scrollState.floatValue = target
    }
}
