/*
 * Callable that writes value into receiver each time it is invoked, but only when index was true
 * at construction.
 */
package app.wallet.credit

import androidx.compose.runtime.MutableIntState

class SelectIndexAction(
  private val index: Boolean,
  private val value: Int,
  private val receiver: MutableIntState,
) : () -> Unit {
  override fun invoke() {
    if (index) receiver.intValue = value
  }
}
