/*
 * Scales a graphics layer equally on both axes using the current value of one animatable, chosen
 * by index from items.
 */
package app.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerLambda(
    private val index: Int,
    private val kind: Int,
    private val items: List<Animatable<Float, AnimationVector1D>>
) : (GraphicsLayerScope) -> Unit {
    /**
     * index must lie within items. Reading value in this block picks up each animation frame.
     */
    override fun invoke(p1: GraphicsLayerScope): Unit = p1.run {
        scaleX = items[index].value
        scaleY = items[index].value
    }
}
