/*
 * One lambda class serving three uses chosen by mode: reading a pair's second element as a String,
 * returning Unit, or building an AnimatedContent transition. The companion holds one shared
 * instance per mode, each created with arity 1.
 */
package app.ui.composables

import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.AnimatedContentTransitionScope
import kotlin.jvm.internal.Lambda

class TransitionProvider(
    arity: Int,
    private val mode: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Only mode 2 expects an AnimatedContentTransitionScope argument. There the new content
        // fades in over 220 ms after a 40 ms delay while the old fades out over 160 ms, so the two
        // overlap from 40 to 160 ms.
        return when (mode) {
            // Second component of the pair as text
            0 -> (value as Pair<*, *>).second as String
            // Mode 1 ignores its argument and yields Unit.
            1 -> Unit
            // Cross-fade without clipping the size change
            else -> with(value as AnimatedContentTransitionScope<*>) {
                (fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 40)) togetherWith
                    fadeOut(animationSpec = tween(durationMillis = 160))) using SizeTransform(clip = false)
            }
        }
    }

    companion object {
        @JvmField
        val TRANSITION_FACTORY: TransitionProvider = TransitionProvider(1, 2)

        @JvmField
        val BOOLEAN_IGNORE: TransitionProvider = TransitionProvider(1, 1)

        @JvmField
        val TEXT_SELECTOR: TransitionProvider = TransitionProvider(1, 0)
    }
}
