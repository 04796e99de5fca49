package ir.ralbeto.app.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Sign-in and account creation from MainActivity against the stand-in server (J11-J16, J30). */
@RunWith(AppTestRunner::class)
class SignInStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = AppLaunch.prepare()
    private val tokens = TokenManager(AppLaunch.context, AuthSessionManager())
    private lateinit var scenario: androidx.test.core.app.ActivityScenario<android.app.Activity>

    @After
    fun close() = scenario.close()

    private fun texts() = AppLaunch.screenTexts(rule)

    /** Runs the app for [millis] of real time, its main looper's clock along (the view model's delays). */
    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(30)
        }
        rule.waitForIdle()
    }

    /** Runs the app until [text] shows (fails after [millis]). */
    private fun waitFor(text: String, millis: Long = 10_000) {
        val end = System.currentTimeMillis() + millis
        while (text !in texts() && System.currentTimeMillis() < end) run(300)
        assertTrue("no \"$text\" in ${texts()}", text in texts())
    }

    private fun click(text: String) {
        rule.onAllNodesWithText(text)[0].performClick()
        run(500)
    }

    private fun type(field: Int, text: String) = rule.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    /** A fresh start past the permission gate, by a user who has seen onboarding: the login screen. */
    private fun startAtLogin() {
        AppLaunch.grantPermissions()
        AppPreferences(AppLaunch.context).prefs.edit().putBoolean("onboarding_seen", true).commit()
        scenario = AppLaunch.launch()
        waitFor("get_one_time_password")
    }

    private fun signInByCode(mobile: String) {
        type(0, mobile)
        click("get_one_time_password")
        waitFor("edit_number")
        type(0, server.lastOtp(mobile)!!)
        click("check")
    }

    @Test
    fun knownUserSignsInByCodeAndGoesHome() {
        startAtLogin()
        type(0, "09120000001")
        click("get_one_time_password")
        waitFor("edit_number")
        // A short code is refused before anything is sent: the code screen stays.
        type(0, "123")
        click("check")
        run(1500)
        assertTrue(texts().contains("edit_number"))
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        type(0, server.lastOtp("09120000001")!!)
        click("check")
        // A known user goes on to home with the session stored.
        waitFor("wallet_balance")
        assertNotNull(runBlocking { tokens.getRefreshToken() })
    }
}
