package app.cars.ui2

import kotlinx.coroutines.delay

class DelayedActionCoroutine(val target: m3.l_2, val caseIndex: Int) {
    suspend fun run() {
        // This waits 100ms first. If the scope is cancelled during the wait, the call below is
        // skipped.
        delay(100L)
        m3.l_2.a(target)
    }
}
