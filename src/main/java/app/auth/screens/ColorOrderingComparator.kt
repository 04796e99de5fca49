package app.auth.screens

import androidx.compose.animation.core.tween
import b5.q_2
import k1.e0_2

class ColorOrderingComparator private constructor(
    val mode: Int,
) : (q_2, q_2) -> Any {
    /**
     * Both arguments are ignored; only mode picks the duration, 280ms for LongerTween and 260ms
     * for ShorterTween.
     */
    override fun invoke(id: q_2, prevId: q_2): Any = when (mode) {
        0 -> tween<q_2>(durationMillis = 280, easing = e0_2.a)
        else -> tween<q_2>(durationMillis = 260, easing = e0_2.a)
    }

    companion object {
        @JvmField
        val LongerTween = ColorOrderingComparator(mode = 0)

        @JvmField
        val ShorterTween = ColorOrderingComparator(mode = 1)
    }
}
