/*
 * Opens MainActivity signed in on the vehicle charging link and, after a ten-second settle, checks
 * that the screen holds the title and two of the charging cards' texts; the texts' list is the
 * assertion's message, so a failure prints what was shown.
 */
package ir.ralbeto.app.ui.features.vehiclecharging

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** From MainActivity, signed in, the vehicle charging link opens the charging cards. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class VehicleChargingStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theChargingLinkShowsTheChargingCards() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/vehicleCharging"))
        AppLaunch.settle(rule, 10000)
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf("Vehicle charging", "Charging station connected", "Less CO₂")))
        scenario.close()
    }
}
