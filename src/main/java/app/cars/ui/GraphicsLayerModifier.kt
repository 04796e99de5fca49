package app.cars.ui

import kotlin.jvm.internal.Lambda
import o3.t1_2
import o3.w1_2

/**
 * The two constructors differ only in parameter order, and that order sets kind. Swapping the
 * arguments therefore changes behaviour.
 */
class GraphicsLayerModifier : Lambda<Unit>, (w1_2) -> Unit {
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

    override fun invoke(p1: w1_2) {
        // For kind 1, not reversed, amount 0 gives 0.55 and amount 1 gives 1.0. Reversed always
        // passes 1.
        when (kind) {
            0 -> p1.apply {
                l(amount)
                o(amount)
                D(if (reversed) t1_2.i(0f, 0f) else t1_2.i(1f, 0f))
            }
            else -> p1.b(if (reversed) 1f else 0.55f + amount * 0.45f)
        }
    }
}
