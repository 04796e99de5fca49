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
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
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

    @Test
    fun theTrafficLinkShowsTheServersRecords() {
        open("/cars/traffic/c1")
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it.contains("پارکینگ ونک") })
    }

    @Test
    fun theViolationsLinkShowsTheCarsFines() {
        open("/cars/violations/c1")
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.any { it.contains("توقف بیش از زمان مجاز") })
    }
}
