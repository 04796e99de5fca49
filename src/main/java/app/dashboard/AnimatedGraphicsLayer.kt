/*
 * Applies a progress-driven transform to a Compose graphics layer: animatedProgress reads the
 * shared transition state, and lerp interpolates scale between 0.9 and 0.945, alpha between 0.35
 * and 0.55, and vertical shift between the two offsets.
 */
package app.dashboard

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import ir.ralbeto.app.ui.features.dashboard.lerp

class AnimatedGraphicsLayer(
    private val fromOffset: Float,
    private val toOffset: Float,
    private val transitionState: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = lerp(0.9f, 0.945f, animatedProgress(transitionState))
        layer.scaleY = lerp(0.9f, 0.945f, animatedProgress(transitionState))
        layer.alpha = lerp(0.35f, 0.55f, animatedProgress(transitionState))
        // The scale and alpha lines each call animatedProgress again on the same state. This
        // single read is only for translation.
        val progress = animatedProgress(transitionState)
        layer.translationY = lerp(fromOffset, toOffset, progress)
    }
}
