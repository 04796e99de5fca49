package ir.ralbeto.app.auth

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.device.PushService
import standin.str
import standin.with

/** Sign-in, account creation and the session, from MainActivity against the stand-in server. */
@RunWith(AppTestRunner::class)
class AuthStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = AppLaunch.prepare()
    private val tokens = TokenManager(AppLaunch.context, AuthSessionManager())
    private var scenario: ActivityScenario<android.app.Activity>? = null

    @After
    fun close() { scenario?.close() }

    private fun texts() = AppLaunch.screenTexts(rule)

    private fun run(millis: Long) = AppLaunch.settle(rule, millis)

    private fun waitFor(text: String) = AppLaunch.shows(rule, text)

    private fun click(text: String) {
        // Scrolled into view first where it stands in a scrolling column.
        runCatching { rule.onAllNodesWithText(text)[0].performScrollTo() }
        rule.onAllNodesWithText(text)[0].performClick()
        run(500)
    }

    /** Clicks [button] and waits for the notification bar's [message], the clock held so that its countdown does not hide it first. */
    private fun clickForMessage(button: String, message: String) {
        rule.mainClock.autoAdvance = false
        try {
            click(button)
            waitFor(message)
        } finally {
            rule.mainClock.autoAdvance = true
        }
    }

    private fun type(field: Int, text: String) {
        rule.onAllNodes(hasSetTextAction())[field].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[field].performTextInput(text)
    }

    private fun user(mobile: String) = server.table("users").first { it.str("mobile") == mobile }

    /** A start past the permission gate by a user who has seen onboarding: the login screen. */
    private fun startAtLogin(intent: Intent = AppLaunch.intent()) {
        AppLaunch.grantPermissions()
        AppPreferences(AppLaunch.context).prefs.edit().putBoolean("onboarding_seen", true).commit()
        scenario = AppLaunch.launch(intent)
        waitFor("get_one_time_password")
    }

    private fun signInByCode(mobile: String) {
        type(0, mobile)
        click("get_one_time_password")
        waitFor("edit_number")
        type(0, server.lastOtp(mobile)!!)
        click("check")
    }

    /** Sign-in with a one-time code, by SMS then missed call (and the push token goes to the server after sign-in; a message opens its link). */
    @Test
    fun knownUserSignsInByCodeAndItsPushTokenIsSent() {
        startAtLogin()
        type(0, "09120000001")
        click("get_one_time_password")
        waitFor("edit_number")
        // The server's resend delay counts down on the code screen.
        assertTrue(texts().toString(), texts().any { Regex("[0-9\u06f0-\u06f9]{2}:[0-9\u06f0-\u06f9]{2}").matches(it) })
        // A short code is refused before anything is sent: the code screen stays.
        type(0, "123")
        clickForMessage("check", "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
        assertTrue(texts().contains("edit_number"))
        // A wrong code: the server's message.
        type(0, "00000".takeIf { it != server.lastOtp("09120000001") } ?: "11111")
        clickForMessage("check", "The code is wrong")
        // A missed call instead: its code is checked at the missed-call address.
        click("missed_call")
        run(1000)
        type(0, server.lastOtp("09120000001")!!)
        click("check")
        waitFor("wallet_balance")
        assertNotNull(runBlocking { tokens.getRefreshToken() })
        run(1000)
        assertEquals(PushService.token, user("09120000001").str("fcmToken"))

        PushService.deliver(mapOf("title" to "Parking", "body" to "Your car arrived", "deep_link" to "https://my.citylot.example/cars"))
        val manager = AppLaunch.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("https://my.citylot.example/cars", shadowOf(shown.contentIntent).savedIntent.getStringExtra("deep_link"))
    }

    /** A new user sets a password, accepts the rules, then gives national code and birth date. */
    @Test
    fun newUserSetsAPasswordAcceptsTheRulesAndCompletesTheIdentity() {
        startAtLogin()
        signInByCode("09121112233")
        // A weak password is refused with the rule it breaks.
        waitFor("set_password_button")
        type(0, "abc")
        type(1, "abc")
        click("set_password_button")
        waitFor("password_error_min_length")
        type(0, "Strong123!")
        type(1, "Strong123!")
        click("set_password_button")
        // The rules: ticked at their end, accepted through the confirm dialog.
        waitFor("rules_accept_text")
        click("rules_accept_text")
        click("accept_and_continue")
        click("confirm")
        // Home, with the identity sheet: national code (ten digits), then the Jalali birth date.
        waitFor("identity_verification")
        click("continue_to_verify_identity")
        type(rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size - 1, "00123456789")
        click("continue_to_verify_identity")
        waitFor("birth_date")
        val year = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size - 3
        type(year, "1370")
        type(year + 1, "6")
        type(year + 2, "31")
        click("confirm")
        run(3000)
        val user = user("09121112233")
        // The server keeps the Jalali 1370/06/31 as its Gregorian date.
        assertEquals(listOf("Strong123!", "0012345678", "1991-09-22", "true"),
            listOf(user.str("password"), user.str("nationalCode"), user.str("birthDate"), user["nationalInfoVerified"].toString()))
        assertTrue(texts().toString(), "identity_verification" !in texts() && "wallet_balance" in texts())
    }

    /** Sign-in with username and password, and device verification (and, with logging on, a failed sign-in is posted to the config's logUrl). */
    @Test
    fun passwordSignInRefusesBlockedUsersAndSignsOthersInThroughDeviceVerification() {
        server.docs["appConfig"] = server.docs.getValue("appConfig").with("logging" to true)
        startAtLogin()
        click("login_with_pass_link")
        type(0, "09120000001")
        type(1, "wrong")
        clickForMessage("login_title", "Wrong username or password")
        run(1000)
        assertTrue(server.table("logs").any { "UserPass Login Failed: Wrong username or password" in it.str("line")!! })
        // A blocked account (2041) stays out.
        type(0, "09120000003")
        type(1, "Secret789")
        clickForMessage("login_title", "This account is blocked")
        assertTrue("login_title" in texts())
        assertNull(runBlocking { tokens.getRefreshToken() })
        // A device that must be verified (2040): the mobile entered is confirmed, and the code sent to it signs in.
        type(0, "09120000002")
        type(1, "Secret456")
        click("login_title")
        waitFor("Verify Device Identity")
        assertTrue(texts().contains("09120000002"))
        type(0, "9120000002")
        click("Confirm")
        waitFor("edit_number")
        type(0, server.lastOtp("09120000002")!!)
        click("check")
        waitFor("wallet_balance")
        assertNotNull(runBlocking { tokens.getRefreshToken() })
    }

    /** Sign out from the profile, through its confirm sheet. */
    @Test
    fun signOutEndsTheSessionAndReturnsToLogin() {
        AppLaunch.signIn()
        val refresh = runBlocking { tokens.getRefreshToken() }!!
        AppLaunch.grantPermissions()
        scenario = AppLaunch.launch()
        waitFor("wallet_balance")
        click("Profile")
        waitFor("logout")
        // The footer row may lie under the floating tab bar on a small screen: its click action.
        rule.onAllNodesWithText("logout")[0].performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Log out")
        click("Log out")
        waitFor("get_one_time_password")
        assertNull(runBlocking { tokens.getRefreshToken() })
        assertNull(server.refresh(refresh))
    }

    /** An expired token is refreshed; a refused refresh ends the session and restarts at login. */
    @Test
    fun anExpiredTokenIsRefreshedAndARefusedRefreshRestartsAtLogin() {
        AppLaunch.signIn()
        val old = runBlocking { tokens.getAccessToken() }
        server.expireAccessTokens()
        AppLaunch.grantPermissions()
        scenario = AppLaunch.launch()
        waitFor("wallet_balance")
        assertNotEquals(old, runBlocking { tokens.getAccessToken() })
        scenario!!.close()

        server.endSessions { true }
        scenario = AppLaunch.launch()
        run(6000)
        val restart = shadowOf(AppLaunch.context as Application).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertNull(runBlocking { tokens.getRefreshToken() })
        scenario!!.close()
        startAtLogin(restart)
    }
}
