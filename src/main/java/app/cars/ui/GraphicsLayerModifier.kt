/*
 * Configures a graphics layer in one of two ways, chosen by which constructor argument order was
 * used.
 */
package app.cars.ui

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerModifier : Lambda<Unit>, (GraphicsLayerScope) -> Unit {
    private val kind: Int
    private val reversed: Boolean
    private val amount: Float

    constructor(amount: Float, reversed: Boolean) : super(1) {
        this.kind = 0
        this.reversed = reversed
        this.amount = amount
    }

    constructor(reversed: Boolean, amount: Float) : super(1) {
        this.kind = 1
        this.reversed = reversed
        this.amount = amount
    }

    override fun invoke(p1: GraphicsLayerScope) {
        // Kind 0 scales both axes by amount, anchored at the top-left corner when reversed and the
        // top-right corner otherwise. Kind 1 keeps alpha at 1 when reversed; otherwise alpha rises
        // linearly from 0.55 at amount 0 to 1.0 at amount 1, so 0.5 gives 0.775.
        when (kind) {
            0 -> p1.apply {
                scaleX = amount
                scaleY = amount
                transformOrigin = if (reversed) TransformOrigin(0f, 0f) else TransformOrigin(1f, 0f)
            }
            else -> p1.alpha = if (reversed) 1f else 0.55f + amount * 0.45f
        }
    }
}
