package app.ui.groups

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Keeps the loading indicator visible until [delayMillis] have passed since [startTime],
 * then hides it.
 */
internal fun DelayedUpdate(
    startTime: Long,
    delayMillis: Long,
    target: GroupViewModel,
): suspend CoroutineScope.() -> Unit = {
    val elapsed = System.currentTimeMillis() - startTime
    val remaining = delayMillis - elapsed
    if (remaining > 0L) {
        // Only the remainder is waited out: a load that took 300 ms against a 750 ms minimum
        // sleeps 450 ms more, and a slower load hides the indicator at once.
        delay(remaining)
    }
    target.loadingState.value = false
}

/**
 * Runs a fling that nested scroll parents may consume before and after the fling animation,
 * and returns the velocity consumed overall.
 */
internal fun NestedScrollFling(logic: ScrollingLogic): suspend (Velocity) -> Velocity = { velocity ->
    val available = velocity - logic.nestedScrollDispatcher.dispatchPreFling(velocity)
    val velocityLeft = logic.doFlingAnimation(available)
    val consumedPost = logic.nestedScrollDispatcher.dispatchPostFling(available - velocityLeft, velocityLeft)
    velocity - (velocityLeft - consumedPost)
}
