package ir.ralbeto.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.session.SessionManager
import app.session2.AuthSessionManager
import app.session2.TokenManager
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import ir.ralbeto.app.data.network.dto.TokenResponse
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/**
 * What tests and the start command do before the program runs, then the launch itself: the
 * stand-in server (one per JVM), the API origin and the car catalog's host pointed at it (system
 * properties `api.origin`, `api.staticOrigin`),
 * Firebase's default app from the google-services resources, ML Kit's context and WorkManager (their
 * init providers do not run under Robolectric; Room refuses the main thread, so WorkManager gets a
 * thread of its own), and MainActivity started with the launcher intent or a given one. Use it with
 * [AppTestRunner] and `createEmptyComposeRule()`.
 */
object AppLaunch {
    val server: StandInServer by lazy { StandInServer.start() }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun prepare(): StandInServer {
        System.setProperty("api.origin", server.origin + "/")
        System.setProperty("api.fallbackOrigin", "")
        System.setProperty("api.staticOrigin", server.origin)
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(context)
        }
        // ML Kit's init provider does not run under Robolectric either (the QR scanner's barcode client needs it).
        MlKitContext.initializeIfNeeded(context, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        if (!WorkManager.isInitialized()) {
            val worker = Executors.newSingleThreadExecutor()
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        return server
    }

    /** The launcher intent, or a VIEW intent for [link], with string [extras]. */
    fun intent(link: String? = null, extras: Map<String, String> = emptyMap()): Intent {
        val intent = if (link.isNullOrBlank()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }
        intent.setClassName(context, "ir.ralbeto.app.MainActivity")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }

    /**
     * Signs in at the stand-in server with username and password and stores the tokens through the
     * app's TokenManager, so that the next launch starts with a session.
     */
    fun signIn(username: String = "09120000001", password: String = "Secret123") {
        val body = OkHttpClient().newCall(
            Request.Builder().url(prepare().baseUrl + "auth/userpass")
                .post("""{"authType":"userPass","username":"$username","password":"$password"}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { it.body!!.string() }
        val data = Json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject
        runBlocking {
            TokenManager(context, AuthSessionManager())
                .saveTokens(data["accessToken"]!!.jsonPrimitive.content, data["refreshToken"]!!.jsonPrimitive.content)
        }
    }

    /**
     * Registers the stand-in's device (752152 / 1234) and signs its operator in (operator / 1234) at the server, then
     * stores both through the app's SessionManager as the registration and login screens do (RegistrationFlow, saveSession).
     */
    fun signInOperator() {
        fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + path)
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
        post("device/register", """{"identity":752152,"pass":1234}""")
        val token = Json { ignoreUnknownKeys = true }.decodeFromString<TokenResponse>(post("auth", """{"authType":"userpass","username":"operator","password":"1234"}"""))
        val session = ((context as MainApplication).generatedComponent() as ApplicationComponentImpl).sessionManagerProvider.get() as SessionManager
        runBlocking {
            session.saveDeviceId("752152")
            session.updateToken(token.accessToken, token.refreshToken, token.expiresIn, token.user.firstName.fa.orEmpty(), token.user.lastName.fa.orEmpty())
            session.markLoggedIn()
        }
    }

    /** Grants the runtime permissions that the start asks for, as a user who granted them before. */
    fun grantPermissions() {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA
        )
    }

    fun launch(intent: Intent = intent()): ActivityScenario<Activity> {
        prepare()
        return ActivityScenario.launch(intent)
    }

    /**
     * Lets the program run for [millis] of real time (its network calls answer on other threads),
     * running the main looper (its clock too, for the view models' delays) and Compose's clock along.
     */
    fun settle(rule: ComposeTestRule, millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
        }
        rule.waitForIdle()
    }

    /** Every text, edit text and content description on screen (dialogs after the window), in tree order. */
    fun screenTexts(rule: ComposeTestRule): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            val config = node.config
            config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.add("[$it]") }
            node.children.forEach { walk(it) }
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out.filter { it.isNotBlank() }
    }

    /** Waits up to ten seconds for every text to show, then asserts that each does. */
    fun shows(rule: ComposeTestRule, vararg expected: String) {
        val end = System.currentTimeMillis() + 10_000
        var texts = screenTexts(rule)
        while (!expected.all { text -> texts.any { it.contains(text) } } && System.currentTimeMillis() < end) {
            settle(rule, 300)
            texts = screenTexts(rule)
        }
        expected.forEach { text -> org.junit.Assert.assertTrue("$text in $texts", texts.any { it.contains(text) }) }
    }

    /**
     * [shows] for a message on the notification bar: the clock is held to [settle]'s steps, so that
     * the bar's two-second countdown does not run out inside waitForIdle before the text is read.
     * Returns the texts on screen then.
     */
    fun showsMessage(rule: ComposeTestRule, vararg expected: String): List<String> {
        rule.mainClock.autoAdvance = false
        try { shows(rule, *expected); return screenTexts(rule) } finally { rule.mainClock.autoAdvance = true }
    }

    /** Clicks the [index]th node with [text] and lets the app run for three seconds. */
    fun tap(rule: ComposeTestRule, text: String, index: Int = 0) {
        rule.onAllNodes(androidx.compose.ui.test.hasText(text), useUnmergedTree = true)[index].performClick()
        settle(rule, 3000)
    }
}
