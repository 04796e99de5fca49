// Stands in for the live gate-traffic Socket.IO server of the older operator screens (netty-socketio, Socket.IO v4
// protocol as spoken by io.socket:socket.io-client 2.x). A client connects with auth {"token": "Bearer <access token>"},
// emits `initTrafficsService` {"path": [path ids]} and gets back `initTrafficsService` (the traffic at those paths), then
// `trafficUpdate` {path{id,fa}, carPlate, status, amount} whenever a traffic entry at one of its paths changes.
package standin

import com.corundumstudio.socketio.AuthTokenResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import java.net.ServerSocket
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

class TrafficSocket private constructor(private val server: StandInServer, private val io: SocketIOServer, port: Int) {
    /** The socket server's URL; the client's path option is [path]. */
    val url = "http://127.0.0.1:$port"
    val path = "/socket.io"

    private fun payload(entry: JsonObject): Map<String, Any?> =
        mapOf("path" to plain(entry["path"]), "carPlate" to plain(entry["carPlate"]), "status" to entry.str("status"), "amount" to (entry.long("amount") ?: 0))

    /** Sets the status (and amount) of the traffic entry [id] and sends `trafficUpdate` to the clients watching its path. */
    fun publish(id: String, status: String, amount: Long? = null) {
        val entry = synchronized(server) {
            server.table("traffic").update({ it.str("_id") == id }) { it.with("status" to status, "amount" to (amount ?: it.long("amount"))) }
        } ?: return
        io.getRoomOperations(entry.objectAt("path").str("id")).sendEvent("trafficUpdate", payload(entry))
    }

    /** Records a new traffic entry (a car at a gate) and sends it as `trafficUpdate`. */
    fun add(entry: JsonObject) {
        synchronized(server) { server.table("traffic") += entry }
        io.getRoomOperations(entry.objectAt("path").str("id")).sendEvent("trafficUpdate", payload(entry))
    }

    fun stop() = io.stop()

    companion object {
        fun start(server: StandInServer): TrafficSocket {
            val port = ServerSocket(0).use { it.localPort }
            val config = Configuration().apply {
                hostname = "127.0.0.1"
                this.port = port
                setTransports(Transport.WEBSOCKET, Transport.POLLING)
            }
            val io = SocketIOServer(config)
            val socket = TrafficSocket(server, io, port)
            io.getNamespace("").addAuthTokenListener { auth, _ ->
                val token = ((auth as? Map<*, *>)?.get("token") as? String)?.removePrefix("Bearer ")?.trim()
                val valid = synchronized(server) { server.sessions[token]?.let { it.expiresAt > System.currentTimeMillis() } == true }
                if (valid) AuthTokenResult.AuthTokenResultSuccess else AuthTokenResult(false, mapOf("message" to "Unauthorized"))
            }
            io.addEventListener("initTrafficsService", Map::class.java) { client, data, _ ->
                val paths = (data["path"] as? List<*>).orEmpty().map { it.toString() }
                paths.forEach { client.joinRoom(it) }
                val list = synchronized(server) { server.table("traffic").filter { it.objectAt("path").str("id") in paths }.map { socket.payload(it) } }
                client.sendEvent("initTrafficsService", list)
            }
            io.start()
            return socket
        }

        private fun JsonObject.objectAt(key: String) = this[key] as? JsonObject ?: JsonObject(emptyMap())

        /** A JSON tree as plain maps, lists and values, for the socket library's own JSON writer. */
        fun plain(element: JsonElement?): Any? = when (element) {
            null, is JsonNull -> null
            is JsonObject -> element.mapValues { plain(it.value) }
            is JsonArray -> element.map { plain(it) }
            is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.content.toDouble()
        }
    }
}
