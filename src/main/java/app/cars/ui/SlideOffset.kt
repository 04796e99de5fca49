/*
 * Returns distance * value / 4, negated when variant is 0 and not reversed, or when another
 * variant is reversed. For example, distance 8, value 100 and variant 0 give -200.
 */
package app.cars.ui

import kotlin.jvm.internal.Lambda

class SlideOffset(
    private val distance: Int,
    private val reversed: Boolean,
    private val variant: Int,
) : Lambda<Int>(1), Function1<Int, Int> {
    override fun invoke(value: Int): Int = when (variant) {
        0 -> if (reversed) distance * value / 4 else -distance * value / 4
        else -> if (reversed) -distance * value / 4 else distance * value / 4
    }
}
