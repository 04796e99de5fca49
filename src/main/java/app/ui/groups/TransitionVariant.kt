/*
 * Groups several one-argument functions in one class, chosen by variant: integer passthroughs,
 * Unit-returning consumers, a nullable Int to string mapper, two offset scalers, and a builder for
 * a content transform. Variant 9 uses the scalers. New content fades in over 180ms while sliding
 * up from a tenth of its height below, and old content fades out over 120ms while sliding up by a
 * sixteenth of its height.
 */
package app.ui.groups

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import kotlin.jvm.internal.Lambda

/** Several one-argument lambdas held in one class; [variant] selects the body. */
@Suppress("UNCHECKED_CAST")
class TransitionVariant(
    arity: Int,
    @JvmField val variant: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
        @JvmField val IDENTITY_INT = TransitionVariant(1, 0)
        @JvmField val IDENTITY_INT_ALT = TransitionVariant(1, 1)
        @JvmField val CONSUME_BOOLEAN = TransitionVariant(1, 2)
        @JvmField val CONSUME_STRING = TransitionVariant(1, 3)
        @JvmField val INT_TO_STRING_OR_EMPTY = TransitionVariant(1, 4)
        @JvmField val CONSUME_STRING_ALT = TransitionVariant(1, 5)
        @JvmField val CONSUME_CAR_DETAILS = TransitionVariant(1, 6)
        @JvmField val DIVIDE_BY_TEN = TransitionVariant(1, 7)
        @JvmField val NEGATE_DIVIDE_BY_SIXTEEN = TransitionVariant(1, 8)
        @JvmField val ANIMATION_OFFSET = TransitionVariant(1, 9)
    }

    /**
     * Each variant casts its argument to the type it needs, so a value of another type throws
     * ClassCastException. For variant 4, null maps to "" and 7 maps to "7".
     */
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> {
            (value as Number).toInt()
        }
        1 -> {
            (value as Number).toInt()
        }
        2 -> {
            Unit
        }
        3 -> {
            Unit
        }
        4 -> {
            (value as Int?)?.toString() ?: ""
        }
        5 -> {
            Unit
        }
        6 -> {
            Unit
        }
        // Integer division truncates toward zero: a 250px height gives 25 here, and variant 8
        // gives -250 / 16 = -15.
        7 -> (value as Number).toInt() / 10
        8 -> -(value as Number).toInt() / 16
        else -> {
            // Durations are in milliseconds. The entry tweens use FastOutSlowInEasing while the
            // exit tweens use the default easing, and the exit ends at 140ms, before the entry's
            // 220ms.
            val animatedInt = 180
            val slideInDuration = 220
            val slideOutDuration = 140
            val exitDuration = 120
            val easing = FastOutSlowInEasing
            (fadeIn(tween(durationMillis = animatedInt, easing = easing)) +
                slideInVertically(
                    tween(durationMillis = slideInDuration, easing = easing),
                    DIVIDE_BY_TEN as (Int) -> Int
                ))
                .togetherWith(
                    fadeOut(tween(durationMillis = exitDuration)) +
                        slideOutVertically(
                            tween(durationMillis = slideOutDuration),
                            NEGATE_DIVIDE_BY_SIXTEEN as (Int) -> Int
                        )
                )
        }
    }
}
