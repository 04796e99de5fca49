/*
 * Plays a one-shot pulse on the Animatable at index: it jumps straight to 1.3, then animates back
 * to 1.0.
 */
package app.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class PulseAnimation(
    private val kind: Int,
    private val items: List<Animatable<Float, AnimationVector1D>>,
    private val index: Int,
) {
    suspend operator fun invoke() {
        val anim = items[index]
        anim.snapTo(1.3f)
        anim.animateTo(1.0f)
    }
}
