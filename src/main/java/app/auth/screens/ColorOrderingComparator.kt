/*
 * Supplies size animation specs. Each shared instance returns a fresh FastOutSlowInEasing tween
 * for IntSize and ignores both sizes passed in.
 */
package app.auth.screens

import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.unit.IntSize

class ColorOrderingComparator private constructor(
    val mode: Int,
) : (IntSize, IntSize) -> Any {
    /**
     * Mode 0 gives a 280 ms tween, and every other mode value gives 260 ms.
     */
    override fun invoke(id: IntSize, prevId: IntSize): Any = when (mode) {
        0 -> tween<IntSize>(durationMillis = 280, easing = FastOutSlowInEasing)
        else -> tween<IntSize>(durationMillis = 260, easing = FastOutSlowInEasing)
    }

    companion object {
        @JvmField
        val LongerTween = ColorOrderingComparator(mode = 0)

        @JvmField
        val ShorterTween = ColorOrderingComparator(mode = 1)
    }
}
