package ir.ralbeto.app.ui.features.cars

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performTextReplacement
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** From MainActivity, signed in as the stand-in user (cars c1, verified, and c2): the garage jobs. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CarsStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = AppLaunch.prepare()
    private var scenario: AutoCloseable? = null

    @Before
    fun start() {
        server.reset()
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
    }

    @After
    fun close() = scenario?.close() ?: Unit

    private fun open(link: String) {
        scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example$link"))
        AppLaunch.settle(rule, 10000)
    }

    private fun click(text: String) {
        rule.onAllNodesWithText(text).onLast().performClick()
        AppLaunch.settle(rule, 3000)
    }

    private fun chips() = rule.onAllNodesWithText("Sedan").fetchSemanticsNodes().size

    private fun car(id: String) = server.table("cars").first { it["_id"]!!.jsonPrimitive.content == id }

    @Test
    fun theCarsLinkShowsTheUsersCars() {
        open("/cars")
        assertEquals(AppLaunch.screenTexts(rule).toString(), 2, chips())
    }

    @Test
    fun aPullShowsACarTheServerGained() {
        open("/cars")
        server.table("cars").add(JsonObject(car("c2") + mapOf("_id" to JsonPrimitive("c3"))))
        rule.onAllNodes(isRoot())[0].performTouchInput { swipeDown(startY = centerY - 200f, endY = centerY + 400f) }
        AppLaunch.settle(rule, 3000)
        assertEquals(AppLaunch.screenTexts(rule).toString(), 3, chips())
    }

    @Test
    fun aDeletedCarLeavesTheGarage() {
        open("/cars")
        // Only a car that the registry has not verified (c2, the second) can be deleted.
        rule.onAllNodesWithText("Sedan")[1].performClick()
        click("Operations")
        click("Delete vehicle")
        click("Delete vehicle")
        assertEquals(1, chips())
        assertTrue(server.table("cars").none { it["_id"]!!.jsonPrimitive.content == "c2" })
    }

    /** Clicks the clickable node without text on the line of [text], on the side that [left] says. */
    private fun clickBeside(text: String, left: Boolean) {
        val line = rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().fetchSemanticsNode().boundsInRoot
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val index = nodes.indexOfFirst {
            it.boundsInRoot.center.y in line.top..line.bottom && it.config.getOrNull(SemanticsProperties.Text) == null &&
                if (left) it.boundsInRoot.right <= line.left else it.boundsInRoot.left >= line.right
        }
        rule.onAllNodes(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)
        AppLaunch.settle(rule, 3000)
    }

    @Test
    fun aChangedSettingIsSavedAtTheServer() {
        open("/cars")
        click("Operations")
        // The row's switch is right of its title.
        clickBeside("Automatic wallet payment", left = false)
        assertEquals("true", car("c1")["autoPayment"]!!.jsonPrimitive.content)
    }

    @Test
    fun thePlateInquiryAddsTheRegistrysCar() {
        open("/cars")
        // The + button follows the car chips (left to right: right of the last one).
        clickBeside("Sedan", left = false)
        click("Automatic")
        click("Submit inquiry")
        AppLaunch.settle(rule, 3000)
        assertTrue(AppLaunch.screenTexts(rule).toString(), rule.onAllNodesWithText("SUV").fetchSemanticsNodes().isNotEmpty())
    }

    /** Types into the [index]th text field of the screen (plate parts, then the year). */
    private fun type(index: Int, text: String) {
        rule.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
        AppLaunch.settle(rule, 500)
    }

    /**
     * Saves the sheet (by its click action: the button may lie below the screen's edge) and waits for
     * its result [message]. The bar shows a message for 2.2 s of Compose's clock, which an idle wait
     * would run through at once, so meanwhile the clock runs only as the app is let run.
     */
    private fun saveShows(message: String) {
        rule.mainClock.autoAdvance = false
        rule.onAllNodesWithText("Save").onLast().performSemanticsAction(SemanticsActions.OnClick)
        AppLaunch.shows(rule, message)
        rule.mainClock.autoAdvance = true
    }

    /** From the garage's + button, fills the manual add sheet: the plate [first] ب [second] Iran [city], a Toyota RAV4, silver, 1401. */
    private fun addCar(first: String, second: String, city: String) {
        clickBeside("Sedan", left = false)
        click("Manual entry")
        click("Got it")
        type(0, first)
        AppLaunch.tap(rule, "الف")
        AppLaunch.tap(rule, "ب")
        type(1, second)
        type(2, city)
        click("Toyota")
        click("RAV4")
        click("Silver")
        type(3, "1401")
    }

    @Test
    fun aManuallyAddedCarJoinsTheGarage() {
        open("/cars")
        addCar("23", "456", "77")
        saveShows("The car was added")
        AppLaunch.shows(rule, "SUV")
        val added = server.table("cars").last()
        assertEquals("""{"fd":23,"char":1,"sd":456,"city":77}""", added["carPlate"].toString())
        assertEquals("silver", added["color"]!!.jsonPrimitive.content)
    }

    @Test
    fun aCarAlreadyInTheGarageShowsTheServersMessage() {
        open("/cars")
        // c1's plate: 12 ب 345, Iran 11.
        addCar("12", "345", "11")
        saveShows("This car is already added")
        assertEquals(2, server.table("cars").count { it["owner"]!!.jsonPrimitive.content == "u1" })
    }

    @Test
    fun anEditedCarShowsInItsDetailsAndAnInvalidYearShowsTheMessage() {
        open("/cars")
        click("Operations")
        click("Edit vehicle information")
        type(0, "1300")
        saveShows("Vehicle information is incomplete or invalid for editing.")
        type(0, "1401")
        click("Silver")
        saveShows("The car was saved")
        assertEquals("silver", car("c1")["color"]!!.jsonPrimitive.content)
        assertEquals("1401", car("c1")["year"]!!.jsonPrimitive.content)
        // The details sheet (the traffic tile) shows the saved colour and year.
        click("Vehicle traffic")
        AppLaunch.shows(rule, "Silver", "1401")
    }

    @Test
    fun aSelectedCarsDetailsAndDocumentsOpenFromTheGarage() {
        open("/cars/c2")
        // A car's link, starting the app, opens the garage with that car's details sheet (c2: 1398), the tab bar hidden.
        AppLaunch.shows(rule, "1398")
        assertTrue(AppLaunch.screenTexts(rule).toString(), AppLaunch.screenTexts(rule).none { it == "Dashboard" })
        // The second car's chip selects it (c2: black, 1398) and its traffic tile opens its details.
        rule.onAllNodesWithText("Sedan")[1].performClick()
        click("Vehicle traffic")
        AppLaunch.shows(rule, "Black", "1398")
        // The scrim closes the sheet; the first car's documents section leads to its fines.
        rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(10f, 10f)) }
        rule.onAllNodesWithText("Sedan")[0].performClick()
        click("Operations")
        click("Violations and fines")
        AppLaunch.shows(rule, "توقف بیش از زمان مجاز")
    }

    @Test
    fun theTrafficLinkShowsTheServersRecordsAndARecordsDetails() {
        open("/cars/traffic/c1")
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it.contains("پارکینگ ونک") })
        // A record opens its details: the entry's gate (the server's path name of t1).
        AppLaunch.tap(rule, "پارکینگ ونک")
        AppLaunch.shows(rule, "Entry gate", "ورودی شمالی")
    }

    @Test
    fun theViolationsLinkShowsTheCarsFinesOfTheChosenRange() {
        open("/cars/violations/c1")
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it.contains("توقف بیش از زمان مجاز") })
        // The date chip (titled with the config's support number) picks a range: last month has none of its fines.
        AppLaunch.tap(rule, "02100000000")
        AppLaunch.tap(rule, "Last month")
        AppLaunch.tap(rule, "Apply range")
        AppLaunch.shows(rule, "Recent fines")
        assertTrue(AppLaunch.screenTexts(rule).none { it.contains("توقف بیش از زمان مجاز") })
    }

    @Test
    fun anAppliedRangeWithoutAStartKeepsTheOlderFines() {
        open("/cars/violations/c1")
        // Apply right away leaves the start empty: the fine of last year still shows.
        AppLaunch.tap(rule, "02100000000")
        AppLaunch.tap(rule, "Apply range")
        AppLaunch.shows(rule, "Recent fines")
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it.contains("توقف بیش از زمان مجاز") })
    }
}
