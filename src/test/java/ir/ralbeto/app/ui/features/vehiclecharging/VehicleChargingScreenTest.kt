package ir.ralbeto.app.ui.features.vehiclecharging

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J20: the vehicle charging screen's cards in the chosen language. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class VehicleChargingScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheChargingCardsInTheChosenLanguage() {
        rule.setContent { RalbeToTheme { VehicleChargingScreen(language = "en", navigationAction = {}) } }
        rule.onNodeWithText("Vehicle charging").assertExists()
        rule.onNodeWithText("Charging station connected").assertExists()
        rule.onNodeWithText("Less CO₂").assertExists()
    }
}
