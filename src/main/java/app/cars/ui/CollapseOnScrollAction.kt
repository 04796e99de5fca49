/*
 * Settles a shared height value when invoked: it either snaps to collapseTriggerRatio and calls
 * onCollapse, or resets to zero. heightState is the only value it writes.
 */
package app.cars.ui

import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Lambda

class CollapseOnScrollAction(
    private val canExpand: Boolean,
    private val isFetching: Boolean,
    private val listScrolled: Boolean,
    private val isDragging: Boolean,
    private val collapseTriggerRatio: Float,
    private val onCollapse: () -> Unit,
    private val heightState: MutableFloatState,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (canExpand && !isFetching && !listScrolled && !isDragging) {
            val height = heightState.floatValue
            // Example: with ratio 0.4, a height of 0.7 clamps to 0.4 and collapses. A height of
            // 0.2 falls through and resets to 0, or stays unchanged while fetching.
            if (height >= collapseTriggerRatio) {
                heightState.floatValue = collapseTriggerRatio
                onCollapse()
                return
            }
        }
        if (!isFetching) {
            heightState.floatValue = 0.0f
        }
    }
}
