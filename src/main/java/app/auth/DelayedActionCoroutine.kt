package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import m3.u_2

internal class DelayedActionCoroutine(
    private val controller: u_2,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit {
        when (kind) {
            // Kind 1 waits 100 ms and ignores exceptions from b().
            1 -> {
                delay(100)
                // Failures of the call are ignored here.
                try {
                    controller.b()
                } catch (e: Exception) {
                }
            }

            else -> {
                // Any other kind waits 300 ms, and exceptions from b() reach the caller.
                delay(300)
                controller.b()
            }
        }
    }
}
