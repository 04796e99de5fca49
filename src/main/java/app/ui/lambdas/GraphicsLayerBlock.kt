package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Lambda

class GraphicsLayerBlock(val value: Animatable<*, *>, val arg1: Int) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        when (arg1) {
            // value.value must be a Number. Mode 0 also sets the transform origin, mode 1 moves
            // along x, and any other mode rotates like mode 0 but keeps the origin.
            0 -> {p1.rotationZ = (value.value as Number).toFloat()
            p1.transformOrigin = TransformOrigin(0.5f, 0.1f)}
            
            1 -> p1.translationX = (value.value as Number).toFloat()
            else -> p1.rotationZ = (value.value as Number).toFloat()
        }
    }
}
