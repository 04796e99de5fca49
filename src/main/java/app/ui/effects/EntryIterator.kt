/*
 * Runs one coroutine block for the given scope holder, chosen by kind: kind 0 runs a
 * CoroutineBlock built with 5, kind 1 an EntryLoadBlock with true, and any other kind one with
 * false. Each runs inside coroutineScope, so invoke suspends until that block and every coroutine
 * it launches have finished.
 */
package app.ui.effects

import app.compose.pointer.CoroutineScopeHolder
import app.flow.ConsumerFlow
import app.flow.EntryLoadBlock
import app.ui.lambdas.CoroutineBlock
import kotlinx.coroutines.coroutineScope

class EntryIterator(
    private val flow: ConsumerFlow,
    private val kind: Int,
) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(state: CoroutineScopeHolder) {
        when (kind) {
            0 -> coroutineScope(CoroutineBlock(flow, state, null, 5))
            1 -> coroutineScope(EntryLoadBlock(flow, state, true, null))
            else -> coroutineScope(EntryLoadBlock(flow, state, false, null))
        }
    }
}
