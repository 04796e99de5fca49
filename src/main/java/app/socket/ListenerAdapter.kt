/*
 * Adapts a lambda to a Socket.IO listener and passes it each event's argument array.
 */
package app.socket

import io.socket.emitter.Emitter

class ListenerAdapter(
    val kind: Int,
    val target: (Array<out Any?>) -> Unit
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        target.invoke(args)
    }
}
