package app.core.platform

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.NotificationApi
import app.data.settings.JsonConfigurator
import app.remote.NotificationApiErrorMapper
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The push token goes to notification/setFCM only with a session, once per new token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushTokenAndLogTest {
    init { standin.device.AndroidKeyStoreStandIn.install() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server's handler threads add entries while the test thread reads them, hence a
     * concurrent list.
     */
    private val received = CopyOnWriteArrayList<String>()
    /**
     * Port 0 picks a free port; each request is logged as "path body".
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            received += "${ex.requestURI.path} ${ex.requestBody.readBytes().decodeToString()}"
            val body = """{"success":true,"code":200,"message":"ok"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"
    /**
     * The base URL includes api/v1.0.0/, so notification/setFCM resolves under it, as the expected
     * paths show.
     */
    private val retrofit = Retrofit.Builder().baseUrl("${base}api/v1.0.0/")
        .addConverterFactory(Json { JsonConfigurator(this) }.asConverterFactory("application/json".toMediaType())).build()

    @After
    fun stop() = server.stop(0)

    @Test
    fun pushTokenIsSentAfterLoginAndWhenItChanges() = runBlocking {
        val tokens = TokenManager(context, AuthSessionManager())
        val sync = FcmTokenSync(NotificationApiErrorMapper(retrofit.create(NotificationApi::class.java)), tokens, AppPreferences(context))
        sync.syncToken("push-1")
        // No session yet, so the first sync reaches nothing.
        assertEquals(emptyList<String>(), received)
        tokens.saveTokens("access", "refresh")
        sync.syncToken("push-1")
        // A repeat of the token already sent makes no request.
        sync.syncToken("push-1")
        sync.syncToken("push-2")
        // The exact order and JSON bodies show that one request went out per distinct token.
        assertEquals(
            listOf("""/api/v1.0.0/notification/setFCM {"fcmToken":"push-1"}""", """/api/v1.0.0/notification/setFCM {"fcmToken":"push-2"}"""),
            received
        )
    }
}
