/*
 * Suspend action that waits briefly and then asks a FocusRequester for focus, meant to be launched
 * in a coroutine scope.
 */
package app.cars.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedTaskCoroutine(
    val action: FocusRequester,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A variant of 0 waits 100 ms, and any other value waits 80 ms.
        delay(if (variant == 0) 100L else 80L)
        // Any exception from requestFocus is discarded instead of failing the coroutine.
        runCatching {
            action.requestFocus()
        }
    }
}
