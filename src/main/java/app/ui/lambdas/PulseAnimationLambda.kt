/*
 * Suspend block that animates pulseScale in a mode fixed by which public constructor built it:
 * (target, pulseScale) gives mode 0, a looping keyframe shake, and (pulseScale, target) gives mode
 * 1, a 350 ms tween to target.
 */
package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class PulseAnimationLambda private constructor(
    val pulseScale: Animatable<*, *>, val target: Int, val idx: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(target: Int, pulseScale: Animatable<*, *>) : this(pulseScale, target, 0)

    constructor(pulseScale: Animatable<*, *>, target: Int) : this(pulseScale, target, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        when (idx) {
            0 -> {
                (pulseScale as Animatable<Float, *>).snapTo(0f)
                // Mode 0 snaps to 0 before this check, so a target of 0 or below leaves the value
                // at 0 and returns at once.
                if (target > 0) {
                    // repeats until the coroutine is cancelled
                    while (true) {
                        // A fresh config is filled by shakeKeyframes on every pass; the animation
                        // ends at 0, and the snap after it starts each pass from exactly 0.
                        val config = KeyframesSpec.KeyframesSpecConfig<Float>()
                        shakeKeyframes.invoke(config)
                        pulseScale.animateTo(
                            targetValue = 0f,
                            animationSpec = KeyframesSpec(config)
                        )
                        pulseScale.snapTo(0f)
                    }
                }
            }

            else -> {
                (pulseScale as Animatable<Int, *>).animateTo(
                    targetValue = target,
                    animationSpec = tween(durationMillis = 350)
                )
            }
        }
    }
}
