/*
 * Launches the whole app from deep links against a test server whose tables each test resets, and
 * sometimes trims, first. The tests then drive the groups screens by their visible texts and check
 * both what the screen shows and what the server stored. start closes any open activity before
 * signing in, granting permissions and launching, so a test can relaunch to see state reloaded
 * from the server. membership reads u1's record for a group, and the tests use it to assert the
 * effects of joining, cancelling, leaving and editing plates.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The groups jobs from MainActivity, signed in, against the stand-in server: my groups, a group link, a typed group id, rules and a join request held until its required description is given, cancelling a request. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp-xxhdpi")
class GroupsStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Held so that close can shut whichever activity the last start launched; the star projection
     * accepts any activity type.
     */
    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() { scenario?.close() }

    private fun start(link: String) {
        // Closing the previous scenario first lets a test call start twice, as the cancel and
        // leave tests do to reopen my groups.
        scenario?.close()
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example$link"))
    }

    private fun shows(vararg expected: String) = AppLaunch.shows(rule, *expected)

    private fun tap(text: String, index: Int = 0) = AppLaunch.tap(rule, text, index)

    /**
     * lastOrNull takes the newest matching row, so after a request is sent the checks see that
     * request rather than an older one; null means u1 has no row for the group.
     */
    private fun membership(group: String): JsonObject? =
        AppLaunch.server.table("memberships").lastOrNull { it["user"]?.jsonPrimitive?.content == "u1" && it["group"]?.jsonPrimitive?.content == group }

    @Test
    fun myGroupsListsTheMembershipsWithTheirStates() {
        // With no @Before, each test resets the server itself, so rows changed by an earlier test
        // do not leak in.
        AppLaunch.server.reset()
        start("/joinGroup")
        shows("کارکنان مجتمع ونک", "Active", "مشتریان ویژه ملاصدرا", "Pending")
    }

    @Test
    fun aGroupLinkShowsTheGroupWithTheUsersStanding() {
        AppLaunch.server.reset()
        start("/joinGroup/join/G1")
        shows("کارکنان مجتمع ونک", "Group ID: G1", "Already a member")
    }

    @Test
    fun aTypedGroupIdShowsTheGroupAndAnUnknownOneTheServersMessage() {
        AppLaunch.server.reset()
        start("/joinGroup/join")
        // The screen sends a typed id in upper case.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("g2")
        shows("مشتریان ویژه ملاصدرا", "Group ID: G2", "Pending review")
        // The search ends: the card stays.
        AppLaunch.settle(rule, 3000)
        assertTrue(AppLaunch.screenTexts(rule).toString(), "Group ID: G2" in AppLaunch.screenTexts(rule))
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("g404")
        // An unknown id shows the server's error text as a message instead of a group card.
        AppLaunch.showsMessage(rule, "No such group")
    }

    @Test
    fun theRulesAreAcceptedThenAJoinRequestWithoutItsRequiredDescriptionIsHeldThenSentAndPending() {
        AppLaunch.server.reset()
        // Removing every G2 membership leaves u1 with no standing in that group before the join
        // flow starts.
        AppLaunch.server.table("memberships").removeAll { it["group"]?.jsonPrimitive?.content == "G2" }
        start("/joinGroup/join/G2")
        shows("Group ID: G2")
        tap("مشتریان ویژه ملاصدرا")
        shows("Rules", "با کد VIP عضو شوید")
        tap("I accept the group rules")
        shows("Submit request", "Select vehicle plate", "Request description", "VIP code", "Submit membership request")
        tap("45-7-678-22")
        tap("12-1-345-11")
        // Index 1 is the VIP code field; the description field at index 0 stays empty, so the
        // request is held.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("VIP-9")
        tap("Submit membership request")
        shows("Please enter a description")
        // No membership row proves that the held request never reached the server.
        assertEquals(null, membership("G2"))
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Near the gate")
        tap("Submit membership request")
        AppLaunch.settle(rule, 3000)
        assertEquals("pending", membership("G2")?.get("status")?.jsonPrimitive?.content)
        assertEquals("VIP-9", membership("G2")?.get("vipCode")?.jsonPrimitive?.content)
        // The group takes one plate: the second tap picked nothing more.
        assertEquals(1, (membership("G2")?.get("carPlate") as kotlinx.serialization.json.JsonArray).size)
    }

    @Test
    fun aSecondGroupsRequestFormStaysOpenAfterAFirstRequestWasSent() {
        AppLaunch.server.reset()
        // All of u1's memberships are cleared, so neither G1 nor G2 has an existing record when
        // the flow starts.
        AppLaunch.server.table("memberships").removeAll { it["user"]?.jsonPrimitive?.content == "u1" }
        start("/joinGroup/join/G2")
        shows("Group ID: G2")
        tap("مشتریان ویژه ملاصدرا")
        tap("I accept the group rules")
        tap("12-1-345-11")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Near the gate")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("VIP-9")
        tap("Submit membership request")
        // The request is sent and my groups shows; from there, G1's form opens and stays.
        shows("New group")
        assertEquals("pending", membership("G2")?.get("status")?.jsonPrimitive?.content)
        tap("New group")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("g1")
        shows("Group ID: G1")
        tap("کارکنان مجتمع ونک")
        tap("I accept the group rules")
        AppLaunch.settle(rule, 3000)
        // The check comes 3 s after accepting G1's rules, so a form that closed right after
        // opening would fail here.
        assertTrue(AppLaunch.screenTexts(rule).toString(), "Submit membership request" in AppLaunch.screenTexts(rule))
    }

    @Test
    fun cancellingAPendingRequestShowsInMyGroups() {
        AppLaunch.server.reset()
        start("/joinGroup")
        shows("Pending")
        // Index 1 picks the second card's Details, the pending G2 membership listed by the first
        // test.
        tap("Details", 1)
        shows("Pending review", "VIP-7")
        tap("Cancel membership request")
        // The second match is the confirm button of the dialog; the first is the button that
        // opened it.
        rule.onAllNodesWithText("Cancel membership request")[1].performClick()
        assertTrue("Your request was cancelled" in AppLaunch.showsMessage(rule, "Your request was cancelled"))
        assertEquals("canceled", membership("G2")?.get("status")?.jsonPrimitive?.content)
        // Relaunching reloads my groups from the server, so the cancelled text reflects the stored
        // status.
        start("/joinGroup")
        shows("Membership request was canceled")
    }

    @Test
    fun leavingAnActiveGroupShowsInMyGroups() {
        AppLaunch.server.reset()
        start("/joinGroup")
        shows("Active")
        tap("Details", 0)
        tap("Leave group")
        rule.onAllNodesWithText("Leave group")[1].performClick()
        assertTrue("You left the group" in AppLaunch.showsMessage(rule, "You left the group"))
        assertEquals("left", membership("G1")?.get("status")?.jsonPrimitive?.content)
        start("/joinGroup")
        shows("You have left the group")
    }

    @Test
    fun anActiveMembershipTakesASecondPlate() {
        AppLaunch.server.reset()
        start("/joinGroup")
        shows("Active")
        tap("Details", 0)
        tap("Edit plates")
        shows("Save membership changes", "45-7-678-22")
        tap("45-7-678-22")
        rule.onAllNodesWithText("Save membership changes")[0].performClick()
        assertTrue("The membership was updated" in AppLaunch.showsMessage(rule, "The membership was updated"))
        // Two plates after picking 45-7-678-22 means the existing plate was kept alongside the new
        // one.
        assertEquals(2, (membership("G1")?.get("carPlate") as kotlinx.serialization.json.JsonArray).size)
    }
}
