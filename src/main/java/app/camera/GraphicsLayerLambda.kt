/*
 * A one-argument callable whose kind picks its work. Kind 0 sets a GraphicsLayerScope's
 * compositing strategy to Offscreen and returns Unit, and every other kind converts a Number to
 * Int, so 3.9 gives 3.
 */
package app.camera

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

class GraphicsLayerLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
            }
            1 -> return (p1 as Number).toInt()
            else -> return (p1 as Number).toInt()
        }
        // Reached only by kind 0.
        return Unit
    }

    companion object {
        @JvmField
        val OFFSCREEN = GraphicsLayerLambda(arity = 1, kind = 0)

        @JvmField
        val AS_INT = GraphicsLayerLambda(arity = 1, kind = 1)

        @JvmField
        val TO_INT = GraphicsLayerLambda(arity = 1, kind = 2)
    }
}
