package ir.ralbeto.app

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.with

/** The config's outage flag stops the start at the outage notice, whose button closes the app; the next start asks again. */
@RunWith(AppTestRunner::class)
class OutageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun outageFlagStopsTheStartUntilTheServiceIsBack() {
        val server = AppLaunch.prepare()
        server.docs["appConfig"] = server.docs.getValue("appConfig").with("outageMode" to true)
        try {
            AppLaunch.grantPermissions()
            var scenario = AppLaunch.launch()
            AppLaunch.settle(rule, 4000)
            assertTrue("outage_dialog_title" in AppLaunch.screenTexts(rule))
            lateinit var activity: Activity
            // Captured inside onActivity so that isFinishing can be read after the click has been
            // processed.
            scenario.onActivity { activity = it }
            rule.onNodeWithText("understood").performClick()
            AppLaunch.settle(rule, 1000)
            assertTrue(activity.isFinishing)
            scenario.close()

            // The second launch runs against the reset config without the flag, so reaching
            // onboarding shows the first start's outage left nothing behind.
            server.reset()
            scenario = AppLaunch.launch()
            AppLaunch.settle(rule, 5000)
            val texts = AppLaunch.screenTexts(rule)
            assertTrue(texts.toString(), "پارکینگ نزدیک" in texts)
            scenario.close()
        } finally {
            server.reset()
        }
    }
}
