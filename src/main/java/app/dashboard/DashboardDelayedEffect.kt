/*
 * Runs one auto-advance step of a paged carousel as a suspend block. After a pause, it hands the
 * shared index, offset and progress states to animateAutoAdvance. The step is skipped when there
 * is only one page, or while scrolling or the help sheet is active.
 */
package app.dashboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DashboardDelayedEffect(
    private val pageState: List<*>,
    private val scrollState: MutableState<Boolean>,
    private val showHelpSheet: MutableState<Boolean>,
    private val currentIndex: MutableIntState,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val previousIndex: MutableIntState,
    private val progress: MutableFloatState,
    private val lastVisible: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Zero or one page leaves nothing to advance to, so no delay starts.
        if (pageState.size <= 1) return
        // The pause is 3200 ms. The flags are checked only after it, so a scroll or help sheet
        // that starts during the wait skips this step.
        delay(3200)
        // Skip the automatic advance while either state is set.
        if (scrollState.value || showHelpSheet.value) return
        animateAutoAdvance(
            pageState,
            offset,
            threshold,
            scrollState,
            showHelpSheet,
            previousIndex,
            progress,
            lastVisible,
            currentIndex,
            currentIndex.intValue,
        )
    }
}
