package app.ui.groups

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * If the calling coroutine is cancelled during the wait, neither action runs.
 */
private data class DelayedToggleAction(
    val mode: Int,
    val useFirst: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
) {
    // Waits briefly, then runs one of the two actions depending on useFirst.
    suspend fun run(scope: CoroutineScope) {
        delay(220L)
        if (useFirst) firstAction() else secondAction()
    }
}
