/*
 * Waits one second and decrements the cooldown once, only while it is above zero.
 */
package app.auth

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

private suspend fun ResendTimerCoroutine(cooldownState: MutableIntState) {
      if (cooldownState.intValue > 0) {
        delay(1000)
        cooldownState.intValue--
      }
}
