package app.ui.groups

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.unit.Velocity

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
