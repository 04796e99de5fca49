package app.ui.groups

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import requests.MyGroupsRequestBlock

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
        flow(MyGroupsRequestBlock(target.groupRepository)).collect(GroupEventCollector(showLoading, target, shouldUpdate, updates))
    } finally {
        if (showLoading) {
            // NonCancellable lets the remaining wait and the hide run even after cancellation.
            withContext(NonCancellable, DelayedUpdate(startTime, delayMillis, target))
        }
    }
}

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
