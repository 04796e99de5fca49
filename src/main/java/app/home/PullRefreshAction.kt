/*
 * Handles the end of a pull gesture by comparing the distance stored in firstItem with the
 * threshold secondKey, and sets the shared context flag to match the outcome.
 */
package app.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalMaterial3Api::class)
class PullRefreshAction(
    val secondKey: Float,
    val secondDependency: Boolean,
    val firstDependency: PullToRefreshState,
    val initialPage: () -> Unit,
    val firstItem: MutableFloatState,
    val context: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    // On release: refresh once the pull passed the threshold, otherwise reset the pull distance.
    override fun invoke() {
        val pullProgress = firstItem.floatValue
        val thresholdPx = secondKey
        val sheetVisible = context
        // The threshold itself counts: with a threshold of 80, a distance of 80 refreshes and 79
        // resets. When secondDependency is true, the pull resets whatever the distance.
        if (pullProgress >= thresholdPx && !secondDependency) {
            sheetVisible.value = true
            // The distance is set to the threshold rather than left at the larger release value,
            // and only then do startRefresh and the initialPage callback run.
            firstItem.floatValue = thresholdPx
            firstDependency.startRefresh()
            initialPage()
        } else {
            firstItem.floatValue = 0.0f
            sheetVisible.value = false
        }
    }
}
