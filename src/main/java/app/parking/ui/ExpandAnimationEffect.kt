/*
 * Animates a sheet height toward the value that matches the current sheet state; it suspends, so
 * it must run inside a coroutine.
 */
package app.parking.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState

private class ExpandAnimationEffect(private val peekHeight: Float, private val expandedHeight: Float, private val animatable: Animatable<Float, AnimationVector1D>, private val sheetValue: MutableState<SheetValue>) {
    suspend operator fun invoke() {
        val target = when (sheetValue.value) {
            SheetValue.Peek -> peekHeight
            SheetValue.Expanded -> expandedHeight
            // Focused collapses the height to zero.
            SheetValue.Focused -> 0f
        }
        animatable.animateTo(target, spring(dampingRatio = 0.9f, stiffness = 200f))
    }
}
