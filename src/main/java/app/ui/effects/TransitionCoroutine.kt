/*
 * Picks a suspending transition routine by type: 0 handles gestures, 1 runs a TransitionAction,
 * and any other value passes key and spec providers to i0_2.f.
 */
package app.ui.effects

import app.compose.pointer.t0_2
import app.support.r6_2
import p1.i0_2

suspend fun transitionCoroutine(type: Int, key: t0_2, spec: TransitionState) {
    when (type) {
        0 -> handleTransitionGestures(key, spec)
        1 -> r6_2.b(key, TransitionAction(spec, null))
        else -> i0_2.f(
            key,
            TransitionKeyProvider(spec, 0),
            TransitionSpecProvider(spec, 0),
            TransitionSpecProvider(spec, 1),
            ChipTransitionSpec(1, spec)
        )
    }
}
