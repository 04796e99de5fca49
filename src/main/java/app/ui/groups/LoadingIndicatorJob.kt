package app.ui.groups

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Loads the data and, when [showLoading] is set, shows the loading indicator for at
 * least 750 ms, hiding it afterwards even if loading fails.
 */
internal fun LoadingIndicatorJob(
    showLoading: Boolean,
    target: GroupViewModel,
    shouldUpdate: Boolean,
    updates: List<*>,
): suspend CoroutineScope.() -> Unit = {
    val startTime = System.currentTimeMillis()
    if (showLoading) {
        target.loadingState.value = true
    }
    val delayMillis = 750L
    try {
        // If collection throws or the job is cancelled, the finally block still runs.
        target.api.fetch().collect(GroupsResultCollector(showLoading, target, shouldUpdate, updates))
    } finally {
        if (showLoading) {
            // NonCancellable lets the remaining wait and the hide run even after cancellation.
            withContext(NonCancellable, DelayedUpdate(startTime, delayMillis, target))
        }
    }
}
