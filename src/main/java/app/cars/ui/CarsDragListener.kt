/*
 * Turns drag deltas into a clamped target value by adding each delta to targetState and keeping
 * the result within 0 to maxOffset. The flags and offsetState only decide whether a call does
 * anything.
 */
package app.cars.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Lambda

/**
 * Drag gesture listener for the cars screen.
 */
class CarsDragListener(
    private val isActive: Boolean,
    private val isLoading: Boolean,
    private val isDragging: Boolean,
    private val isEnabled: Boolean,
    private val maxOffset: Float,
    private val offsetState: MutableFloatState,
    private val targetState: MutableFloatState
) : Lambda<Unit>(2), Function2<PointerInputChange, Float, Unit> {
    
    override fun invoke(pointerChange: PointerInputChange, delta: Float) {
        // Drops the event unless isActive is true, isLoading, isDragging and isEnabled are all
        // false, and offsetState is at most 0.01.
        if (!isActive || isLoading || isDragging || isEnabled || offsetState.floatValue > 0.01f) {
            return
        }

        val currentTarget = targetState.floatValue
        if (delta > 0.0f) {
            val newTarget = (currentTarget + delta).coerceIn(0.0f, maxOffset)
            targetState.floatValue = newTarget
        } else if (currentTarget > 0.0f) {
            val finalTarget = (currentTarget + delta).coerceIn(0.0f, maxOffset)
            targetState.floatValue = finalTarget
        }
    }
}
