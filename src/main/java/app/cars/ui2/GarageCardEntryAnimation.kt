/*
 * Suspends while it animates progress from startProgress to 1 with an ease-out tween, writing
 * every frame's value into progress. Once that finishes, it passes the cars list, the callback,
 * the state holders and targetIndex to completeGarageCardAnimation. It must run in a coroutine,
 * and the tween gets shorter as startProgress approaches 1.
 */
package app.cars.ui2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.components.completeGarageCardAnimation

suspend fun animateGarageCardEntry(
    startProgress: Float,
    targetIndex: Int,
    progress: MutableFloatState,
    cars: List<Any>,
    onCarChange: (Int) -> Unit,
    currentIndex: Int,
    indexState: MutableIntState,
    cardState: MutableState<Boolean>,
    offset: MutableFloatState,
    transitionState: MutableState<Boolean>,
) {
    // For example, startProgress 0.25 gives 0.75 × 620 = 465 ms, while 0.7 gives 186 ms, which is
    // raised to 260. A startProgress above 1 gives a negative number and also ends up at 260.
    val remaining = ((1f - startProgress) * 620).toInt()
    animate(
        initialValue = startProgress,
        targetValue = 1f,
        // The rest of the way takes a share of 620 ms, but never less than 260 ms.
        animationSpec = tween(
            durationMillis = if (remaining < 260) 260 else remaining,
            easing = FastOutSlowInEasing,
        ),
    ) { value, _ ->
        progress.floatValue = value
    }
    // This runs only after animate returns normally. If the coroutine is cancelled mid-animation,
    // animate throws CancellationException and the completion step is skipped.
    completeGarageCardAnimation(
        cars,
        onCarChange,
        currentIndex,
        indexState,
        cardState,
        progress,
        offset,
        transitionState,
        targetIndex
    )
}
