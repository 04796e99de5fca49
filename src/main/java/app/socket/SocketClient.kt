/*
 * Keeps one authenticated Socket.IO connection and its event listeners. connect reads the access
 * token, builds a new socket with it, closes any old one and re-attaches every known listener.
 * addListener attaches a listener at once when a socket exists; otherwise it queues the listener
 * for the next connect. SocketEventHandler turns the connect, disconnect and connect_error events
 * into connectionState. The mutex serializes connect calls, and the lock on pendingListeners
 * covers the socket swap and both listener maps.
 */
package app.socket

import android.util.Log
import app.core.platform.ConnectivityObserver
import app.session.SessionManager
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocketClient(
    val sessionManager: SessionManager,
    val connectivityObserver: ConnectivityObserver
) {

    /**
     * Built by connect and built again by each later connect that finds it not connected, so the
     * current url and token are used.
     */
    var socket: Socket? = null
    /**
     * Set by every connect call, even one that returns early.
     */
    var url: String? = null
    var path: String? = null
    /**
     * Holds listeners added while socket is null; the next connect that passes the token check
     * moves them into attachedListeners and clears this map.
     */
    val pendingListeners = linkedMapOf<String, (Array<out Any?>) -> Unit>()
    /**
     * Listeners attached to the socket, attached again whenever the socket is rebuilt.
     */
    private val attachedListeners = linkedMapOf<String, Emitter.Listener>()
    val mutex = Mutex()

    val connectionState: MutableStateFlow<Boolean>
    /**
     * Same flow as connectionState, typed read-only for observers; it starts false and
     * SocketEventHandler updates it on connect, disconnect and connect_error.
     */
    val connectionStateView: Flow<Boolean>

    init {
        connectionState = MutableStateFlow(false)
        connectionStateView = connectionState

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
        }
    }

    suspend fun connect(url: String, path: String) {
        this.url = url
        this.path = path

        mutex.withLock {
            if (socket?.connected() == true) {
                Log.d("SocketIO", "Socket already connected.")
                return
            }

            // first() suspends for the first emitted token while the mutex is held. On a null or
            // empty token no socket is built and pending listeners stay queued.
            val token = sessionManager.accessTokenFlow.first()
            if (token.isNullOrEmpty()) {
                Log.e("SocketIO", "Auth token is null or empty, cannot connect.")
                return
            }

            try {
                val options = IO.Options().apply {
                    timeout = 20000L

                    // Adds a leading slash when it is missing, so "socket.io" becomes
                    // "/socket.io".
                    this.path =
                        if (path.startsWith("/")) path else "/$path"

                    auth = mapOf("token" to "Bearer $token")

                    forceNew = true
                    // Reconnection retries with no count limit.
                    reconnectionAttempts = Int.MAX_VALUE
                    reconnectionDelay = 2000L
                    timeout = 15000L
                    transports = arrayOf("websocket")
                }


                synchronized(pendingListeners) {
                    // The options, including the token, are applied each time the socket is
                    // built, so a socket that is not connected is replaced.
                    val newSocket = IO.socket(url, options)
                    // Listeners come off the old socket before it closes, so events it emits while
                    // closing do not change connectionState.
                    socket?.off()
                    socket?.close()
                    socket = newSocket
                    registerListeners()
                    attachedListeners.forEach { (event, listener) -> socket?.on(event, listener) }

                    if (pendingListeners.isNotEmpty()) {
                        pendingListeners.forEach { (event, listener) ->
                            socket?.off(event)
                            val adapter = ListenerAdapter(1, listener)
                            attachedListeners[event] = adapter
                            socket?.on(event, adapter)
                        }
                        pendingListeners.clear()
                    }
                }

                Log.d("SocketIO", "Connecting to $url...")
                socket?.connect()

            } catch (e: URISyntaxException) {
                // IO.socket throws before socket is replaced, so the old socket and both listener
                // maps stay as they were.
                Log.e("SocketIO", "Invalid URI syntax: $url", e)
            }
        }
    }

    fun addListener(event: String, listener: (Array<out Any?>) -> Unit) {
        synchronized(pendingListeners) {
            val currentSocket = socket
            if (currentSocket == null) {
                pendingListeners[event] = listener
            } else {
                // off(event) drops every listener for that event, so adding one for connect,
                // disconnect or connect_error also removes the matching SocketEventHandler.
                currentSocket.off(event)
                val adapter = ListenerAdapter(0, listener)
                attachedListeners[event] = adapter
                currentSocket.on(event, adapter)
            }
        }
    }

    fun registerListeners() {
        socket?.on("connect", SocketEventHandler(0, this))
        socket?.on("disconnect", SocketEventHandler(1, this))
        socket?.on("connect_error", SocketEventHandler(2, this))
    }
}
