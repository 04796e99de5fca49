/*
 * A suspend block that waits, then moves focus to the given requester. With kind 1 it waits 100 ms
 * and ignores any exception from requestFocus. Any other kind waits 300 ms and lets such an
 * exception reach the launching coroutine.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester

internal class DelayedActionCoroutine(
    private val controller: FocusRequester,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit {
        when (kind) {
            1 -> {
                delay(100)
                // Failures of the call are ignored here.
                try {
                    controller.requestFocus()
                } catch (e: Exception) {
                }
            }

            else -> {
                delay(300)
                controller.requestFocus()
            }
        }
    }
}
