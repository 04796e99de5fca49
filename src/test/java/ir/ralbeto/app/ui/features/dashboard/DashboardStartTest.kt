package ir.ralbeto.app.ui.features.dashboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.session2.AuthSessionManager
import app.session2.TokenManager
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From MainActivity, signed in: the dashboard link shows the server's tiles. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DashboardStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // Texts of every window (the screen and any dialog over it).
    private fun texts(): List<String> = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        val out = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.children.forEach { walk(it) }
        }
        walk(root)
        out
    }

    @Test
    fun theDashboardLinkShowsTheServersTiles() {
        val server = AppLaunch.prepare()
        val body = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "auth/userpass")
                .post("""{"authType":"userPass","username":"09120000001","password":"Secret123"}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { it.body!!.string() }
        val data = Json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject
        runBlocking {
            TokenManager(AppLaunch.context, AuthSessionManager())
                .saveTokens(data["accessToken"]!!.jsonPrimitive.content, data["refreshToken"]!!.jsonPrimitive.content)
        }
        shadowOf(AppLaunch.context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA)
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/dashboard"))
        AppLaunch.settle(rule, 12000)
        val texts = texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("شارژ کیف پول", "پارکینگ", "گروه‌ها", "شارژ خودرو")))

        scenario.close()
    }
}
