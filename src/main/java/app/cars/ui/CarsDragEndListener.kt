package app.cars.ui

import androidx.compose.runtime.MutableFloatState

/**
 * Drag end listener for the cars screen, the sibling of CarsDragListener: a pull that reached
 * threshold calls onRefresh (under the same flags the drag listener moves under), and the pull
 * distance in targetState goes back to 0.
 */
class CarsDragEndListener(
    private val isActive: Boolean,
    private val isLoading: Boolean,
    private val isDragging: Boolean,
    private val isEnabled: Boolean,
    private val threshold: Float,
    private val onRefresh: () -> Unit,
    private val targetState: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        if (isActive && !isLoading && !isDragging && !isEnabled && targetState.floatValue >= threshold) onRefresh()
        targetState.floatValue = 0f
    }
}
