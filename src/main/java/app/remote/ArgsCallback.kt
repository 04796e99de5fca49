/*
 * Launches a coroutine in the receiver's coroutineScope with the argument array, picking the block
 * by message: 0 uses t_2, any other value uses CoroutineBlock; invoke returns without waiting for
 * it.
 */
package app.remote

import androidx.lifecycle.t_2
import app.ui.lambdas.CoroutineBlock
import kotlinx.coroutines.launch

class ArgsCallback(
    private val name: EventReceiver,
    private val message: Int,
) : Function1<Array<Any>, Unit> {
    override fun invoke(args: Array<Any>) {
        val message = this.message
        val name = this.name
        when (message) {
            0 -> name.coroutineScope.launch(block = t_2(args, name, null, 1))
            else -> name.coroutineScope.launch(block = CoroutineBlock(args, name, null, 2))
        }
    }
}
