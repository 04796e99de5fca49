package ir.ralbeto.app

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.with
import java.io.File

/**
 * The start command (scripts/start.sh), not a test: surefire's default includes don't pick it up.
 * Starts the program with the stand-in server, lets it settle and writes what the screen shows to
 * target/screen/screen.png and target/screen/screen.txt. System properties: start.link (a deep
 * link), start.extra.<key>=<value> (intent extras), start.seconds (how long it runs, default 8),
 * start.grant (comma-separated runtime permissions already granted, as a user would have given them),
 * start.signedIn (non-empty: the stand-in user's session is stored first, as after a sign-in),
 * start.bool.<key>=<true|false> (boolean intent extras), start.config.<field>=<value> (a field of the
 * stand-in server's config; true and false as booleans, null as none), start.location=<lat>,<lng> (the device's
 * location, with location services on), start.operator (non-empty: the stand-in's device is registered and its
 * operator signed in and stored first, as the older operator screens store them), start.tap=<text>|<text>... (once the
 * app has settled, each text on screen is tapped in turn, three seconds apart, before the screen is saved).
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
        // The device has internet (Robolectric's network has no capabilities until given some).
        val network = AppLaunch.context.getSystemService(ConnectivityManager::class.java)!!
        Shadows.shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { Shadows.shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val server = AppLaunch.prepare()
        System.getProperties().stringPropertyNames().filter { it.startsWith("start.config.") }.forEach { key ->
            val value = System.getProperty(key)
            server.docs["appConfig"] = server.docs.getValue("appConfig")
                .with(key.removePrefix("start.config.") to (value.toBooleanStrictOrNull() ?: value.takeUnless { it == "null" }))
        }
        System.getProperty("start.location")?.split(',')?.takeIf { it.size == 2 }?.let { (lat, lng) ->
            val manager = AppLaunch.context.getSystemService(LocationManager::class.java)
            Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            Shadows.shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat.toDouble(); longitude = lng.toDouble(); time = System.currentTimeMillis()
            })
        }
        if (!System.getProperty("start.signedIn").isNullOrBlank()) AppLaunch.signIn()
        if (!System.getProperty("start.operator").isNullOrBlank()) AppLaunch.signInOperator()
        val intent = AppLaunch.intent(System.getProperty("start.link"), extras)
        System.getProperties().stringPropertyNames().filter { it.startsWith("start.bool.") }
            .forEach { intent.putExtra(it.removePrefix("start.bool."), System.getProperty(it).toBoolean()) }
        val scenario = AppLaunch.launch(intent)
        AppLaunch.settle(rule, (System.getProperty("start.seconds") ?: "8").toLong() * 1000)
        System.getProperty("start.tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { AppLaunch.tap(rule, it) }
        val dir = File("target/screen").apply { mkdirs() }
        // Images load once a draw has given them their size and fade in from the draw that follows: the window is
        // drawn, the app runs a second, again, and the third drawing is the one saved, as a user sees the settled screen.
        repeat(3) { time ->
            if (time > 0) AppLaunch.settle(rule, 1000)
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                // Dialogs and sheets are windows of their own: drawn over the activity where they stand.
                WindowManagerGlobal.getInstance().windowViews.filter { it !== view && it.isShown }.forEach { window ->
                    val at = IntArray(2).also { window.getLocationOnScreen(it) }
                    canvas.save()
                    canvas.translate(at[0].toFloat(), at[1].toFloat())
                    window.draw(canvas)
                    canvas.restore()
                }
                if (time == 2) File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        val texts = AppLaunch.screenTexts(rule)
        File(dir, "screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("[start] screen: ${dir.absolutePath}/screen.png, texts:\n" + texts.joinToString("\n") { "  $it" })
        scenario.close()
    }
}
