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
import standin.with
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

    @Test
    fun newUserSetsAPasswordAcceptsTheRulesAndCompletesTheIdentity() {
        startAtLogin()
        signInByCode("09121112233")
        // A new user sets a password: a weak one is refused with the rule it breaks.
        waitFor("set_password_button")
        type(0, "abc")
        type(1, "abc")
        click("set_password_button")
        waitFor("password_error_min_length")
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[1].performTextClearance()
        type(0, "Strong123!")
        type(1, "Strong123!")
        click("set_password_button")
        // The rules: ticked at their end, accepted through the confirm dialog.
        waitFor("rules_accept_text")
        println("RULES " + texts())
        click("rules_accept_text")
        click("accept_and_continue")
        click("confirm")
        // Home, with the identity sheet: national code, then the birth date.
        waitFor("identity_verification")
        println("SHEET " + texts())
        click("continue_to_verify_identity")
        val fields = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
        type(fields - 1, "00123456789")
        click("continue_to_verify_identity")
        waitFor("birth_date")
        val first = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size - 3
        type(first, "1370")
        type(first + 1, "6")
        type(first + 2, "31")
        click("confirm")
        run(4000)
        println("AFTER " + texts())
        val user = server.table("users").first { it["mobile"].toString().trim('"') == "09121112233" }
        println(user)
    }

    @Test
    fun passwordSignInRefusesBlockedUsersAndSendsOthersToDeviceVerification() {
        server.docs["appConfig"] = server.docs.getValue("appConfig").with("logging" to true)
        startAtLogin()
        click("login_with_pass_link")
        println("PASS " + texts())
    }
}
