/*
 * Packs many small one-argument functions into one class. The kind number fixed at construction
 * picks the branch, and the companion holds one instance per kind. Some transition kinds reuse
 * sibling instances as offset functions, so those offset kinds and the transitions that reference
 * them must stay in step.
 */
package app.parking.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

// Shared single-argument lambdas (sp conversions, content transitions, offsets), selected by kind.
class TransitionLambda(
    arity: Int,
    private val kind: Int,
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?): Any? {
        // Each branch casts arg0 to the type it expects, so an argument of the wrong type throws
        // ClassCastException. Branches with empty braces return Unit, and transition kinds ignore
        // arg0.
        return when (kind) {
            // Kinds 0, 1 and 3 turn a number into sp, so 14 becomes 14.sp.
            0 -> (arg0 as Number).toFloat().sp
            1 -> (arg0 as Number).toFloat().sp
            // Pop transition: incoming content fades in over 180 ms while scaling up from 82
            // percent. Outgoing content fades out over 150 ms while growing to 110 percent.
            2 -> {
                (fadeIn(animationSpec = tween(180)) + scaleIn(
                    animationSpec = tween(180),
                    initialScale = 0.82f,
                )).togetherWith(
                    fadeOut(animationSpec = tween(150)) + scaleOut(
                        animationSpec = tween(150),
                        targetScale = 1.1f,
                    ),
                )
            }
            3 -> (arg0 as Number).toFloat().sp
            4 -> {}
            5 -> {}
            // Gentler pop: the fades take 220 ms and the scales take 180 ms, from 88 percent in
            // and to 104 percent out.
            6 -> (fadeIn(animationSpec = tween(220)) + scaleIn(
                animationSpec = tween(180),
                initialScale = 0.88f,
            )).togetherWith(
                fadeOut(animationSpec = tween(220)) + scaleOut(
                    animationSpec = tween(180),
                    targetScale = 1.04f,
                ),
            )
            // Plain 150 ms crossfade each way, with no scaling.
            7 -> (fadeIn(animationSpec = tween(150)))
                .togetherWith(fadeOut(animationSpec = tween(150)))
            // Offset kinds map a full width to a signed share, and integer division truncates
            // toward zero. For a width of 100, kind 8 gives -50 and kind 11 gives -6.
            8 -> -(arg0 as Number).toInt() / 2
            9 -> -(arg0 as Number).toInt() / 3
            10 -> (arg0 as Number).toInt() / 10
            11 -> -(arg0 as Number).toInt() / 16
            // Slide transition: content enters from a tenth of its width to the right (kind 10)
            // and leaves by a sixteenth to the left (kind 11). In both directions it fades
            // slightly faster than it slides.
            12 -> (fadeIn(animationSpec = tween(180, easing = FastOutSlowInEasing)) + slideInHorizontally(
                animationSpec = tween(220, easing = FastOutSlowInEasing),
                initialOffsetX = CASE_10 as (Int) -> Int,
            )).togetherWith(
                fadeOut(animationSpec = tween(120, easing = FastOutSlowInEasing)) + slideOutHorizontally(
                    animationSpec = tween(140, easing = FastOutSlowInEasing),
                    targetOffsetX = CASE_11 as (Int) -> Int,
                ),
            )
            13 -> (arg0 as Number).toInt() / 12
            14 -> -(arg0 as Number).toInt() / 18
            // Same slide pattern, using kinds 13 and 14 (a twelfth in, an eighteenth out) and a
            // longer 260 ms slide on entry.
            15 -> (fadeIn(animationSpec = tween(220, easing = FastOutSlowInEasing)) + slideInHorizontally(
                animationSpec = tween(260, easing = FastOutSlowInEasing),
                initialOffsetX = CASE_13 as (Int) -> Int,
            )).togetherWith(
                fadeOut(animationSpec = tween(120, easing = FastOutSlowInEasing)) + slideOutHorizontally(
                    animationSpec = tween(120, easing = FastOutSlowInEasing),
                    targetOffsetX = CASE_14 as (Int) -> Int,
                ),
            )
            16 -> (arg0 as Number).toInt() / 5
            17 -> (arg0 as Number).toInt() / 6
            18 -> {
                // Kind 18 changes the GraphicsLayerScope it receives, shrinking the layer to 80
                // percent on both axes.
                val scope = arg0 as GraphicsLayerScope
                scope.scaleX = 0.8f
                scope.scaleY = 0.8f
                Unit
            }
            // Kinds 19 and 21 both divide by 3, and kinds 20 and 22 both divide by 4, so an input
            // of 120 gives 40 and 30.
            19 -> (arg0 as Number).toInt() / 3
            20 -> (arg0 as Number).toInt() / 4
            21 -> (arg0 as Number).toInt() / 3
            22 -> (arg0 as Number).toInt() / 4
            23 -> {}
            24 -> {}
            25 -> {}
            else -> {}
        }
    }

    companion object {
        /**
         * Each instance holds nothing but its kind, so one shared copy per kind is enough.
         */
        @JvmField val CASE_0 = TransitionLambda(1, 0)
        @JvmField val CASE_1 = TransitionLambda(1, 1)
        @JvmField val CASE_2 = TransitionLambda(1, 2)
        @JvmField val CASE_3 = TransitionLambda(1, 3)
        @JvmField val CASE_4 = TransitionLambda(1, 4)
        @JvmField val CASE_5 = TransitionLambda(1, 5)
        @JvmField val CASE_6 = TransitionLambda(1, 6)
        @JvmField val CASE_7 = TransitionLambda(1, 7)
        @JvmField val CASE_8 = TransitionLambda(1, 8)
        @JvmField val CASE_9 = TransitionLambda(1, 9)
        @JvmField val CASE_10 = TransitionLambda(1, 10)
        @JvmField val CASE_11 = TransitionLambda(1, 11)
        @JvmField val CASE_12 = TransitionLambda(1, 12)
        @JvmField val CASE_13 = TransitionLambda(1, 13)
        @JvmField val CASE_14 = TransitionLambda(1, 14)
        @JvmField val CASE_15 = TransitionLambda(1, 15)
        @JvmField val CASE_16 = TransitionLambda(1, 16)
        @JvmField val CASE_17 = TransitionLambda(1, 17)
        @JvmField val CASE_18 = TransitionLambda(1, 18)
        @JvmField val CASE_19 = TransitionLambda(1, 19)
        @JvmField val CASE_20 = TransitionLambda(1, 20)
        @JvmField val CASE_21 = TransitionLambda(1, 21)
        @JvmField val CASE_22 = TransitionLambda(1, 22)
        @JvmField val CASE_23 = TransitionLambda(1, 23)
        @JvmField val CASE_24 = TransitionLambda(1, 24)
        @JvmField val CASE_25 = TransitionLambda(1, 25)
        /**
         * Kind 26 has no branch of its own, so it falls to the else case and returns Unit.
         */
        @JvmField val CASE_26 = TransitionLambda(1, 26)
    }
}
