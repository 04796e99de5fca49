package app.cars.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction(
    val action: () -> Unit,
    val kind: Int     // every kind waits 220 ms, then runs the action
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not read; cancelling the coroutine during the delay skips the action.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> { delay(220); action() }
            else -> { delay(220); action() }
        }
    }
}
