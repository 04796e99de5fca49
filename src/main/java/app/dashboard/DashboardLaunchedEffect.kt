/*
 * Wraps one call to animateCardTransition as a suspend block so it can be launched from a
 * coroutine. The call uses the offset animatable, the start progress and fraction, the drag
 * offset, and the shared index and progress states captured at construction. All animation and
 * state changes happen inside animateCardTransition.
 */
package app.dashboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class DashboardLaunchedEffect(
    private val dragOffset: Float,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val startProgress: Float,
    private val startFraction: Float,
    private val currentIndex: MutableIntState,
    private val previousIndex: MutableIntState,
    private val pages: List<*>,
    private val progress: MutableFloatState,
    private val lastVisible: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments are passed by position, with dragOffset last even though it is the first
        // constructor field.
        animateCardTransition(
            offset,
            startProgress,
            startFraction,
            currentIndex,
            previousIndex,
            pages,
            progress,
            lastVisible,
            dragOffset,
        )
    }
}
