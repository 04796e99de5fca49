/*
 * Suspends for 100 milliseconds, then clears focus through the given FocusManager.
 */
package app.cars.ui2

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

class DelayedActionCoroutine(val target: FocusManager, val caseIndex: Int) {
    suspend fun run() {
        delay(100L)
        target.clearFocus()
    }
}
