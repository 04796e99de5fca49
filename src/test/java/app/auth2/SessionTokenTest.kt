package app.auth2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import api.session.DomainHealthChecker
import api.session.SessionBaseUrlManager
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.session2.legacyTokenDataStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J06: the token is sent, refreshed once on 401, a refused refresh ends the session; old tokens migrate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTokenTest {
    init { standin.device.AndroidKeyStoreStandIn.install() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val refreshCalls = AtomicInteger()
    private var refreshReply = 200 to """{"accessToken":"fresh"}"""
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/v1.0.0/") { ex ->
            val (code, body) = if (ex.requestURI.path.endsWith("/auth/refreshToken")) {
                refreshCalls.incrementAndGet(); refreshReply
            } else if (ex.requestHeaders.getFirst("Authorization") == "Bearer fresh") 200 to "user" else 401 to "expired"
            ex.sendResponseHeaders(code, body.length.toLong()); ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }
    private val origin = "http://127.0.0.1:${server.address.port}/"
    private val tokens = TokenManager(context, AuthSessionManager())
    private val sessions = AuthSessionManager()

    @After
    fun stop() { server.stop(0); System.clearProperty("api.origin") }

    private fun callUser(): Int {
        System.setProperty("api.origin", origin)
        val interceptor = AuthInterceptor(tokens, AppPreferences(context), SessionBaseUrlManager(DomainHealthChecker()), sessions, TextSanitizer(context))
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        return client.newCall(Request.Builder().url("${origin}api/v1.0.0/user").build()).execute().use { it.code }
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestSentAgain() = runBlocking {
        tokens.saveTokens("stale", "refresh-1")
        assertEquals(200, callUser())
        assertEquals(1, refreshCalls.get())
        assertEquals("fresh", tokens.getAccessToken())
        assertNull(sessions.pendingExpiredEvent.value)
    }

    @Test
    fun refusedRefreshEndsTheSession() = runBlocking {
        refreshReply = 401 to """{"success":false,"code":401,"message":"invalid refresh token"}"""
        tokens.saveTokens("stale", "refresh-1")
        assertEquals(401, callUser())
        assertEquals(1, refreshCalls.get())
        assertNull(tokens.getAccessToken())
        assertNull(tokens.getRefreshToken())
        assertNotNull(sessions.sessionEvents.first())
    }

    @Test
    fun tokensOfTheOldDataStoreMoveToSecureStorage() = runBlocking {
        context.legacyTokenDataStore.edit {
            it[stringPreferencesKey("access_token")] = " old-access "
            it[stringPreferencesKey("refresh_token")] = "old-refresh"
        }
        assertEquals("old-access", tokens.getAccessToken())
        assertEquals("old-refresh", tokens.getRefreshToken())
        assertNull(context.legacyTokenDataStore.data.first()[stringPreferencesKey("access_token")])
    }
}
