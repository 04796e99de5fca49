// Stands in for the app's REST API (every call under /api/v1.0.0/ that the app makes), the car catalog host
// (/json/car.json), the app-update download host, the bank's payment gateway page and the remote log sink.
// Test scope only: tests and the start command run it in-process on a free port of 127.0.0.1.
// State lives in memory, seeded from stand-in-data.json beside this file; one-time codes are printed on stdout.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** An answer that is not a plain 200 JSON body. */
class Reply(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8", val location: String? = null)

/** Thrown by a handler: answered as a `BaseResponse` error body with the given HTTP status and `code`. */
class Fail(val status: Int, val code: Int, message: String) : Exception(message)

/** Thrown by a handler: answered as a `ValidationErrorResponse` (HTTP 400). */
class Invalid(val field: String, val code: String, message: String) : Exception(message)

class Session(val access: String, val refresh: String, val user: String, val device: String, var expiresAt: Long)

/** One request as a handler sees it. */
class Call(val server: StandInServer, val ex: HttpExchange, val params: Map<String, String>, val query: Map<String, String>, val rawBody: String) {
    var session: Session? = null
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(rawBody) as JsonObject }.getOrElse { throw Invalid("body", "INVALID_JSON", "Request body is not a JSON object") }
    }
    val userId: String get() = session!!.user
    val user: JsonObject get() = server.table("users").first { it.str("id") == userId }
    fun need(field: String): String = body.str(field)?.takeIf { it.isNotBlank() } ?: throw Invalid(field, "REQUIRED", "$field is required")
}

class StandInServer private constructor(private val seed: JsonObject) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val origin: String = "http://127.0.0.1:${http.address.port}"
    val baseUrl: String = "$origin/api/v1.0.0/"
    private val tables = mutableMapOf<String, MutableList<JsonObject>>()
    val docs = mutableMapOf<String, JsonObject>()
    val settings: JsonObject get() = docs.getValue("settings")
    val updatePackage: ByteArray get() = settings.str("updatePackage")!!.toByteArray()
    private val routes = mutableListOf<Triple<String, List<String>, Pair<Boolean, Call.() -> Any?>>>()
    val sessions = mutableMapOf<String, Session>()

    /** The bank gateway answers unpaid: its "Pay" fails the payment unless a test sets this. */
    var gatewayPays = false
    private val otps = mutableMapOf<String, Triple<String, String, Long>>() // "purpose:mobile" -> (code, kind, sentAt)
    private var counter = 100
    var traffic: TrafficSocket? = null
        private set

    init {
        CurrentApi.register(this)
        LegacyApi.register(this)
        http.createContext("/") { ex -> synchronized(this) { serve(ex) } }
        http.executor = Executors.newFixedThreadPool(4) { Thread(it, "stand-in-server").apply { isDaemon = true } }
    }

    /** Puts every table back as the data file seeds it and forgets codes and sessions (for tests that share one server). */
    fun reset() = synchronized(this) {
        val now = System.currentTimeMillis()
        val text = seed.toString().replace("{origin}", origin).replace("{socket}", traffic?.url.orEmpty())
            .replace(Regex("\"\\{now-(\\d+)}\"")) { (now - it.groupValues[1].toLong()).toString() }
        tables.clear(); docs.clear(); sessions.clear(); otps.clear()
        for ((key, value) in Json.parseToJsonElement(text) as JsonObject) when (value) {
            is JsonArray -> tables[key] = value.map { it as JsonObject }.toMutableList()
            is JsonObject -> docs[key] = value
            else -> {}
        }
        val sha = MessageDigest.getInstance("SHA-256").digest(updatePackage).joinToString("") { "%02x".format(it) }
        docs["appConfig"] = docs.getValue("appConfig").with("updateUrl" to "$origin/download/update.apk", "updateChecksum" to sha)
    }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { mutableListOf() }
    fun newId(prefix: String): String = "$prefix${++counter}"
    fun setting(key: String): Long = settings.long(key) ?: 0

    /** Registers a handler; `{name}` segments are path parameters. `auth` asks for a valid access token. */
    fun on(method: String, path: String, auth: Boolean = true, handler: Call.() -> Any?) {
        routes += Triple(method, path.trim('/').split('/'), auth to handler)
    }

    fun api(method: String, path: String, auth: Boolean = true, handler: Call.() -> Any?) = on(method, "api/v1.0.0/$path", auth, handler)

    /** The last one-time code sent to [mobile] (sign-in by sms, call or missed call, password reset, operator sign-in), or null. */
    fun lastOtp(mobile: String): String? = synchronized(this) { otps.filterKeys { it.endsWith(":$mobile") }.values.maxByOrNull { it.third }?.first }

    /** Makes every access token issued so far expired, so the next authorised call gets 401 until refreshed. */
    fun expireAccessTokens() = synchronized(this) { sessions.values.forEach { it.expiresAt = 0 } }

    fun sendCode(purpose: String, mobile: String, kind: String): Long {
        val wait = setting("otpResendSeconds")
        val previous = otps["$purpose:$mobile"]
        val left = previous?.let { wait - (System.currentTimeMillis() - it.third) / 1000 } ?: 0
        if (left > 0) throw Fail(429, 2010, "A code was sent; try again in $left seconds")
        val code = (10000..99999).random().toString()
        otps["$purpose:$mobile"] = Triple(code, kind, System.currentTimeMillis())
        if (kind == "missedCall") println("[stand-in server] missed call to $mobile from 021555$code: the code is the last 5 digits, $code")
        else println("[stand-in server] one-time code for $mobile by $kind ($purpose): $code")
        return wait
    }

    /** Checks a code; a used or wrong code fails with 2020, an expired one with 2021. The code stays until [consumeCode]. */
    fun checkCode(purpose: String, mobile: String, code: String, kinds: Set<String>) {
        val sent = otps["$purpose:$mobile"]
        if (sent == null || sent.second !in kinds || sent.first != code.trim()) throw Fail(400, 2020, "The code is wrong")
        if (System.currentTimeMillis() - sent.third > setting("otpSeconds") * 1000) throw Fail(400, 2021, "The code has expired")
    }

    /** The mobile a still valid [code] was sent to for [purpose], or null. */
    fun findCode(purpose: String, code: String): String? = otps.entries.firstOrNull { (key, sent) ->
        key.startsWith("$purpose:") && sent.first == code.trim() && System.currentTimeMillis() - sent.third <= setting("otpSeconds") * 1000
    }?.key?.substringAfter(':')

    fun consumeCode(purpose: String, mobile: String) { otps.remove("$purpose:$mobile") }

    fun issueTokens(userId: String, ex: HttpExchange): Session {
        val device = obj("_id" to newId("d"), "user" to userId, "ip" to ex.remoteAddress.address.hostAddress, "platform" to "android",
            "appVersion" to (ex.requestHeaders.getFirst("x-app-version") ?: "1.0.0"),
            "deviceModel" to (ex.requestHeaders.getFirst("User-Agent") ?: "unknown"), "deviceName" to "Android", "iat" to System.currentTimeMillis())
        table("devices") += device
        val session = Session(token("a"), token("r"), userId, device.str("_id")!!, System.currentTimeMillis() + setting("accessTokenSeconds") * 1000)
        sessions[session.access] = session
        return session
    }

    /** A new access token for a refresh token, or null when the refresh token is unknown. */
    fun refresh(refreshToken: String): Session? {
        val old = sessions.values.firstOrNull { it.refresh == refreshToken } ?: return null
        sessions.remove(old.access)
        return Session(token("a"), old.refresh, old.user, old.device, System.currentTimeMillis() + setting("accessTokenSeconds") * 1000).also { sessions[it.access] = it }
    }

    fun endSessions(where: (Session) -> Boolean) { sessions.values.removeAll(where) }

    private fun token(kind: String) = kind + java.util.UUID.randomUUID().toString().replace("-", "")

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val segments = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val candidates = routes.filter { (_, p, _) -> p.size == segments.size && p.indices.all { p[it].startsWith("{") || p[it] == segments[it] } }
            val route = candidates.firstOrNull { it.first == ex.requestMethod }
                ?: throw Fail(if (candidates.isEmpty()) 404 else 405, if (candidates.isEmpty()) 404 else 405, "No such call: ${ex.requestMethod} ${ex.requestURI.path}")
            val params = route.second.indices.filter { route.second[it].startsWith("{") }.associate { route.second[it].trim('{', '}') to segments[it] }
            val call = Call(this, ex, params, query(ex.requestURI.rawQuery), ex.requestBody.readBytes().toString(Charsets.UTF_8))
            if (route.third.first) {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                val session = sessions[token]?.takeIf { it.expiresAt > System.currentTimeMillis() } ?: throw Fail(401, 401, "Unauthorized")
                call.session = session
            }
            when (val result = route.third.second(call)) {
                is Reply -> result
                is JsonElement -> Reply(200, result.toString().toByteArray())
                else -> Reply(200, ok().toString().toByteArray())
            }
        } catch (e: Fail) {
            Reply(e.status, obj("success" to false, "code" to e.code, "message" to e.message).toString().toByteArray())
        } catch (e: Invalid) {
            Reply(400, obj("statusCode" to 400, "errors" to listOf(obj("field" to e.field, "code" to e.code, "message" to e.message))).toString().toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, obj("success" to false, "code" to 500, "message" to "Server error: $e").toString().toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    fun stop() {
        traffic?.stop()
        http.stop(0)
        (http.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }

    companion object {
        /** Starts the REST server and the live-traffic socket on free ports of 127.0.0.1. */
        @JvmStatic
        fun start(): StandInServer {
            val text = StandInServer::class.java.getResourceAsStream("/stand-in-data.json")!!.use { it.readBytes().toString(Charsets.UTF_8) }
            val server = StandInServer(Json.parseToJsonElement(text) as JsonObject)
            server.traffic = TrafficSocket.start(server)
            server.reset()
            server.http.start()
            println("[stand-in server] serving ${server.baseUrl} (live traffic: ${server.traffic!!.url})")
            return server
        }
    }
}

/** The `BaseResponse` envelope of a success. */
fun ok(data: Any? = null, message: String = "OK"): JsonObject =
    if (data == null) obj("success" to true, "code" to 200, "message" to message)
    else obj("success" to true, "code" to 200, "message" to message, "data" to data)

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to json(it.second) })
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { it.first to json(it.second) })
fun JsonObject.without(vararg keys: String): JsonObject = JsonObject(this - keys.toSet())
fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
fun JsonObject.double(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.strings(key: String): List<String> = (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
fun JsonObject.objects(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it as JsonObject }.orEmpty()

/** Replaces the first item matching [where] with [change] of it; null when none matches. */
fun MutableList<JsonObject>.update(where: (JsonObject) -> Boolean, change: (JsonObject) -> JsonObject): JsonObject? {
    val index = indexOfFirst(where)
    if (index < 0) return null
    return change(this[index]).also { this[index] = it }
}
