/*
 * Updates the shared pull distance on each vertical drag event; upward moves leave it unchanged,
 * and so does every move made while firstKey is true.
 */
package app.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Lambda

class PullDistanceDrag(
    val firstKey: Boolean,
    val secondDependency: Float,
    val initialPage: MutableFloatState
) : Lambda<Unit>(2), Function2<PointerInputChange, Float, Unit> {

    // Adds positive drags to the pull distance, kept between zero and the maximum.
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float
    ) {
        if (!firstKey && dragAmount > 0.0f) {
            val newDrag = initialPage.floatValue + dragAmount
            // With a distance of 90, a drag of 30 and a maximum of 100, the sum of 120 is stored
            // as 100.
            initialPage.floatValue = newDrag.coerceIn(0.0f, secondDependency)
        }
    }
}
