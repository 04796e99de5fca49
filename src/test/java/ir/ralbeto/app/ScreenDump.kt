package ir.ralbeto.app

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (scripts/start.sh), not a test: surefire's default includes don't pick it up.
 * Starts the program with the stand-in server, lets it settle and writes what the screen shows to
 * target/screen/screen.png and target/screen/screen.txt. System properties: start.link (a deep
 * link), start.extra.<key>=<value> (intent extras), start.seconds (how long it runs, default 8),
 * start.grant (comma-separated runtime permissions already granted, as a user would have given them),
 * start.signedIn (non-empty: the stand-in user's session is stored first, as after a sign-in).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreenDump {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun dump() {
        val extras = System.getProperties().stringPropertyNames()
            .filter { it.startsWith("start.extra.") }
            .associate { it.removePrefix("start.extra.") to System.getProperty(it) }
        System.getProperty("start.grant")?.split(',')?.filter { it.isNotBlank() }?.let { granted ->
            Shadows.shadowOf(AppLaunch.context as Application).grantPermissions(*granted.toTypedArray())
        }
        if (!System.getProperty("start.signedIn").isNullOrBlank()) AppLaunch.signIn()
        val scenario = AppLaunch.launch(AppLaunch.intent(System.getProperty("start.link"), extras))
        AppLaunch.settle(rule, (System.getProperty("start.seconds") ?: "8").toLong() * 1000)
        val dir = File("target/screen").apply { mkdirs() }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val texts = AppLaunch.screenTexts(rule)
        File(dir, "screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("[start] screen: ${dir.absolutePath}/screen.png, texts:\n" + texts.joinToString("\n") { "  $it" })
        scenario.close()
    }
}
