/*
 * Checks that BaseUrlInterceptor moves requests from a refused primary origin to a fallback
 * origin, and that requests fail fast when no fallback is set. Each test sets the JVM-wide
 * properties api.origin and api.fallbackOrigin before it builds a SessionBaseUrlManager. The
 * primary is a port that was bound and then closed, so connecting to it is refused. The secondary
 * is a local HttpServer that echoes the request path. stop() shuts the server and clears both
 * properties after each test.
 */
package api.session

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OriginFailoverTest {
    /**
     * Binding to port 0 picks a free port; every path gets 200 and "served <uri>", so a test can
     * tell which origin answered and with which path.
     */
    private val secondary = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = "served ${ex.requestURI}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * use closes the socket at once, leaving a port with no listener.
     */
    private val closedPort = ServerSocket(0).use { it.localPort }

    @After
    fun stop() {
        secondary.stop(0)
        // System properties outlive a test, so clearing them keeps one test's origins out of the
        // next.
        System.clearProperty("api.origin"); System.clearProperty("api.fallbackOrigin")
    }

    private fun clientWith(fallback: String): Pair<OkHttpClient, SessionBaseUrlManager> {
        // Both properties are set before SessionBaseUrlManager is built below.
        System.setProperty("api.origin", "http://127.0.0.1:$closedPort/")
        System.setProperty("api.fallbackOrigin", fallback)
        val manager = SessionBaseUrlManager(DomainHealthChecker())
        return OkHttpClient.Builder().addInterceptor(BaseUrlInterceptor(manager)).build() to manager
    }

    @Test
    fun refusedPrimaryMovesToSecondaryAndStaysThere() {
        val (client, manager) = clientWith("http://127.0.0.1:${secondary.address.port}/")
        // The URL names the closed primary; the echoed body shows the call was re-sent to the
        // secondary with its path unchanged.
        val response = client.newCall(Request.Builder().url("http://127.0.0.1:$closedPort/api/v1.0.0/car").build()).execute()
        assertEquals("served /api/v1.0.0/car", response.body!!.string())
        // Checking resolveOrigin after the call shows that the switch still holds for later
        // requests.
        assertEquals(secondary.address.port, manager.resolveOrigin().port)
    }

    @Test
    fun withoutSecondaryTheErrorSurfacesAndRequestsFailFast() {
        val (client, manager) = clientWith("")
        val call = { client.newCall(Request.Builder().url("http://127.0.0.1:$closedPort/x").build()).execute() }
        // With an empty fallback, the refused connection reaches the caller as a plain
        // ConnectException.
        assertEquals(java.net.ConnectException::class.java, runCatching(call).exceptionOrNull()!!.javaClass)
        // offline now: no fallback is offered and new requests fail without touching the network
        assertNull(manager.onOriginFailed("http://127.0.0.1:$closedPort/".toHttpUrl()))
        // A different exception class from the first call tells this failure apart from a second
        // refused connect.
        assertEquals(java.net.UnknownHostException::class.java, runCatching(call).exceptionOrNull()!!.javaClass)
    }
}
