/*
 * Drives the profile screens through MainActivity: each test resets the server's data, signs in,
 * grants permissions and launches on a link, then reads and taps the Compose tree through
 * AppLaunch helpers and checks both the screen texts and the server's tables. The scenario is kept
 * in a field so the @After hook closes it even when an assertion fails midway. Text fields are
 * picked by their position among nodes with a set-text action, so the order of inputs on each
 * screen decides what type and performTextClearance reach.
 */
package ir.ralbeto.app.ui.features.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The profile jobs from MainActivity, signed in, against the stand-in server: the tab, account, privacy, devices, password reset, referral, inbox and FAQ. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Null until start or a test launches an activity; close() then has nothing to do.
     */
    private var scenario: ActivityScenario<*>? = null

    /**
     * Runs after every test, passed or failed, so each test's activity is closed before the next
     * one launches.
     */
    @After
    fun close() { scenario?.close() }

    private fun start(link: String?) {
        // The reset comes first so each test starts from the server's initial rows, whatever an
        // earlier test removed or changed (a device, a password, a notification's read flag);
        // sign-in and permissions follow, all before launch.
        AppLaunch.server.reset()
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        scenario = AppLaunch.launch(AppLaunch.intent(link?.let { "https://my.citylot.example$it" }))
    }

    /**
     * Each call reads the screen anew, so a list taken into a local keeps the texts of that moment
     * only.
     */
    private fun texts() = AppLaunch.screenTexts(rule)

    private fun shows(vararg expected: String) = AppLaunch.shows(rule, *expected)

    /**
     * index picks among nodes that share the text; 0 takes the first in tree order.
     */
    private fun tap(text: String, index: Int = 0) = AppLaunch.tap(rule, text, index)

    /** Clicks without waiting, for a message on the notification bar that shows for two seconds. */
    private fun press(text: String) = rule.onAllNodesWithText(text)[0].performClick()

    /**
     * field counts from 0 among the set-text nodes in tree order; the text is appended, so a field
     * is cleared before it is retyped.
     */
    private fun type(field: Int, text: String) = rule.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    @Test
    fun theProfileTabShowsTheUserAndTheServersMenu() {
        // Without a link the app opens on a screen that shows the Profile tab's label, which the
        // next tap opens.
        start(null)
        shows("Profile")
        tap("Profile")
        shows("علی احمدی", "09120000001", "Account", "Security and privacy", "Invite friends", "logout")
    }

    @Test
    fun accountDetailsShowTheUser() {
        start("/account")
        shows("Account details", "National code", "0012345678", "Mobile number", "09120000001", "Birth date", "1991/03/21")
    }

    @Test
    fun privacyLeadsToActiveDevicesWhereOtherSessionsAreEnded() {
        start("/privacy")
        shows("Account security", "Password")
        tap("Active devices")
        shows("Current device", "SM-A525F", "iPhone14,5")
        tap("iPhone14,5")
        tap("Deactivate device")
        assertTrue(texts().toString(), "iPhone14,5" !in texts() && "SM-A525F" in texts())
        tap("Deactivate other devices")
        // After the first tap the label appears a second time; index 1 taps that second node.
        tap("Deactivate other devices", 1)
        val texts = texts()
        // Ending the other sessions removes the remaining other device while the current one stays
        // listed.
        assertTrue(texts.toString(), "SM-A525F" !in texts && "Current device" in texts)
    }

    @Test
    fun aShortNewPasswordShowsTheRuleAndAWrongCurrentOneTheServersMessage() {
        start("/privacy")
        shows("Account security")
        tap("Password")
        // Field 0 takes the current password and field 1 the new one; "short" fails the app's
        // minimum length rule.
        type(0, "Wrong123!")
        type(1, "short")
        tap("Confirm")
        shows("password_error_min_length")
        // Without the clearance the new field would read "shortNewer1234!", since type appends.
        rule.onAllNodes(hasSetTextAction())[1].performTextClearance()
        type(1, "Newer1234!")
        press("Confirm")
        AppLaunch.showsMessage(rule, "The current password is wrong")
    }

    @Test
    fun aForgottenPasswordIsResetWithTheCodeSentBySms() {
        start("/privacy")
        shows("Account security")
        tap("Password")
        tap("Forgot your password?")
        shows("Password recovery", "09120000001")
        // The code comes from the server's record of the last one sent to that number; the
        // non-null assertion fails the test if none was sent.
        type(0, AppLaunch.server.lastOtp("09120000001")!!)
        // After the settle the new-password fields are on screen and again start at index 0.
        AppLaunch.settle(rule, 2000)
        type(0, "Reset1234!")
        type(1, "Reset1234!")
        tap("Confirm")
        // The server's users table is read directly: u1's stored password must be the one typed,
        // and the screen goes back to Account security.
        val user = AppLaunch.server.table("users").first { it["id"]?.jsonPrimitive?.content == "u1" }
        assertEquals("Reset1234!", user["password"]?.jsonPrimitive?.content)
        shows("Account security")
    }

    @Test
    fun referralCopiesAndSharesMyCodeAndShowsTheInvitedUsers() {
        start("/referral")
        shows("ALI100", "Successful invites")
        // Tapping the code copies it to the system clipboard, read back here.
        tap("ALI100")
        val clipboard = AppLaunch.context.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("ALI100", clipboard?.primaryClip?.getItemAt(0)?.text?.toString())
        tap("Invite to RalbeTo", 1)
        // The share goes through a chooser, so the text sits in the chooser's EXTRA_INTENT.
        val shared = org.robolectric.Shadows.shadowOf(AppLaunch.context as android.app.Application).nextStartedActivity
        val text = shared?.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)?.getStringExtra(android.content.Intent.EXTRA_TEXT)
        assertTrue(text.toString(), text?.contains("Invite code: ALI100") == true)
        rule.onAllNodesWithContentDescription("Show invites")[0].performClick()
        shows("0912***4567", "20,000")
    }

    @Test
    fun openingANotificationMarksItReadAndItsButtonFollowsItsLink() {
        start("/notifications")
        shows("3 notifications", "تخلف جدید")
        // Two of the three notifications start unread; opening one leaves a single "New" badge.
        assertEquals(2, texts().count { it == "New" })
        tap("تخلف جدید")
        assertEquals(1, texts().count { it == "New" })
        // The opened notification is row n2 on the server, whose isRead is now true.
        val read = AppLaunch.server.table("notifications").first { it["id"]?.jsonPrimitive?.content == "n2" }["isRead"]
        assertEquals("true", read?.jsonPrimitive?.content)
        tap("مشاهده")
        val opened = org.robolectric.Shadows.shadowOf(AppLaunch.context as android.app.Application).nextStartedActivity
        // The button's link leaves as a started activity whose data is the car's violations page.
        assertEquals("https://my.citylot.example/cars/violations/c1", opened?.data?.toString())
    }

    @Test
    fun theHelpSheetOpensTheFaqWhereAQuestionOpensItsAnswer() {
        start("/privacy")
        shows("Account security")
        // The help button is found by content description; the settle lets its sheet open before
        // FAQ is tapped.
        rule.onAllNodesWithContentDescription("cd_help")[0].performClick()
        AppLaunch.settle(rule, 2000)
        tap("FAQ")
        shows("Frequently Asked Questions", "All questions")
        tap("How do I join a group?")
        shows("Open the group through an invitation or group code and send a membership request.")
    }

    @Test
    fun aNewUserEntersSomeoneElsesInviteCodeWithThePassword() {
        // No signIn here: the user starts signed out.
        AppLaunch.server.reset()
        AppLaunch.grantPermissions()
        // commit writes synchronously, so the onboarding flag is stored before launch and the app
        // opens on the phone number step.
        app.session2.AppPreferences(AppLaunch.context).prefs.edit().putBoolean("onboarding_seen", true).commit()
        scenario = AppLaunch.launch(AppLaunch.intent())
        shows("get_one_time_password")
        type(0, "09121112299")
        tap("get_one_time_password")
        shows("edit_number")
        type(0, AppLaunch.server.lastOtp("09121112299")!!)
        tap("check")
        shows("set_password_button")
        type(0, "Strong123!")
        type(1, "Strong123!")
        // Field 2 is the referral code; "NOPE" matches no referral on the server.
        type(2, "NOPE")
        press("set_password_button")
        // The server refuses an unknown code, and the password is not sent: the step stays.
        AppLaunch.showsMessage(rule, "This referral code is not valid")
        // Still on the password step: the rules screen has not opened.
        assertTrue(texts().toString(), "rules_accept_text" !in texts() && "set_password_button" in texts())
        // Cleared first because type appends; otherwise the field would read "NOPEALI100".
        rule.onAllNodes(hasSetTextAction())[2].performTextClearance()
        type(2, "ALI100")
        tap("set_password_button")
        shows("rules_accept_text")
        val invited = AppLaunch.server.table("referrals").first { it["code"]?.jsonPrimitive?.content == "ALI100" }["invited"]
        // The cast fails the test if invited is missing or not an array; its size counts the users
        // recorded on that code.
        assertEquals(2, (invited as kotlinx.serialization.json.JsonArray).size)
    }
}
