/*
 * Maps Socket.IO lifecycle events onto the client's connectionState. Kind 0 sets it true; kind 1
 * (disconnect) and any other kind (connect_error, as registered) set it false. Each case logs the
 * event arguments.
 */
package app.socket

import android.util.Log
import io.socket.emitter.Emitter

class SocketEventHandler(
    val kind: Int,
    val client: SocketClient
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                client.connectionState.value = true
                Log.i("SocketIO", "Socket connected successfully!")
            }

            else -> {
                if (kind != 1) {
                    client.connectionState.value = false
                    Log.e("SocketIO", "Socket connection error: " + args.joinToString())
                    return
                }
                client.connectionState.value = false
                Log.w("SocketIO", "Socket disconnected: " + args.joinToString())
            }
        }
    }
}
