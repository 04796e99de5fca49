package ir.ralbeto.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A link or a notification's extras open their screen once the splash is past (a link to a car opens the
 * garage on that car with its details); a bad id opens nothing.
 */
@RunWith(AppTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun linksAndExtrasOpenTheirScreens() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val link = AppLaunch.intent("https://my.citylot.example/cars/c2")
        val scenario = AppLaunch.launch(link)
        AppLaunch.settle(rule, 10000)
        fun shows(text: String) = AppLaunch.screenTexts(rule).let { assertTrue(it.toString(), text in it) }
        // The details sheet of the second car (its year), not of the garage's first.
        shows("1398")
        // Later intents reach the running activity through onNewIntent. ActivityScenario knows its
        // activity by the intent it started, which onNewIntent replaces, so that one is put back.
        fun deliver(intent: Intent) {
            scenario.onActivity {
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
                it.intent = link
            }
            AppLaunch.settle(rule, 4000)
        }
        deliver(AppLaunch.intent("https://my.citylot.example/cars/traffic/c1"))
        shows("Vehicle traffic summary")
        deliver(AppLaunch.intent("https://my.citylot.example/joinGroup/join/bad%20id"))
        shows("Vehicle traffic summary")
        deliver(AppLaunch.intent(extras = mapOf("destination" to "/invitations")))
        shows("Your invite code")
        deliver(AppLaunch.intent(extras = mapOf("open_notifications" to "true")))
        shows("3 notifications")
        scenario.close()
    }
}
