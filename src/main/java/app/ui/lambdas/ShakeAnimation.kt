/*
 * Shared top-level lambdas: no-op callbacks, truncating negative offsets (10 gives -3 and -2), and
 * a damped shake keyframe spec.
 */
package app.ui.lambdas

import androidx.compose.animation.core.KeyframesSpec

val ignoreBoolean: (Boolean) -> Unit = {}

val ignoreLong: (Long) -> Unit = {}

val ignoreOtherLong: (Long) -> Unit = {}

/**
 * Swings ±14, ±10, ±6 every 80ms, rests at 0 by 560ms, then holds until 1400ms.
 */
val shakeKeyframes: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 1400
    0f at 0
    -14f at 80
    14f at 160
    -10f at 240
    10f at 320
    -6f at 400
    6f at 480
    0f at 560
    0f at 1400
}

val negativeThirdOffset: (Int) -> Int = { -(it / 3) }

val negativeQuarterOffset: (Int) -> Int = { -(it / 4) }
