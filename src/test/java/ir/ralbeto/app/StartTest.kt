package ir.ralbeto.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** MainActivity starts on the splash, which fetches the config and leads a new user on. */
@RunWith(AppTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstStartGoesFromTheSplashToTheConfigsOnboarding() {
        val scenario = AppLaunch.launch()
        // The splash shows the app's version while the config loads.
        rule.onNodeWithText("1.0.0").assertExists()
        AppLaunch.settle(rule, 3000)
        // A fresh device lacks location and notification permissions: the gate asks for each, and
        // "later" passes it by.
        repeat(4) {
            if (rule.onAllNodesWithText("later").fetchSemanticsNodes().isNotEmpty()) {
                rule.onNodeWithText("later").performClick()
                AppLaunch.settle(rule, 1000)
            }
        }
        // The stand-in's config enables onboarding; its first slide comes from that config.
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it == "پارکینگ نزدیک" })
        scenario.close()
    }
}
