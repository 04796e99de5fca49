package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.platform.ErrorState
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Timed state updates. Kind 0 clears [loading], shows the message of an [ErrorState] held by
 * [resultState], waits four seconds and sets [loading] again. Any other kind waits 350 ms and
 * clears both flags unless [resultState] holds true.
 */
class DelayedStateUpdate(
    private val kind: Int,
    private val resultState: State<*>,
    private val loading: MutableState<Boolean>,
    private val errorState: MutableState<*>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (kind) {
            0 -> {
                loading.value = false
                // A result that is not an ErrorState, or a blank message, posts no notification.
                // Loading is still cleared and set again after the wait.
                val msg = (resultState.value as? ErrorState<*>)?.message?.trim().orEmpty()
                if (msg.isNotBlank()) {
                    (errorState as MutableState<Any?>).value = NotificationMessage(
                        message = msg,
                        type = StatusType.ERROR
                    )
                }
                // If the coroutine is cancelled during this wait, loading stays false.
                delay(4000.milliseconds)
                loading.value = true
            }
            else -> {
                delay(350)
                // For these kinds resultState must hold a Boolean, or the cast throws. errorState
                // must also accept a Boolean.
                if (!(resultState.value as Boolean)) {
                    loading.value = false
                    (errorState as MutableState<Any?>).value = false
                }
            }
        }
    }
}
