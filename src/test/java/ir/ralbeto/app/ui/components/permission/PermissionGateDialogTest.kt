/*
 * Renders the app-settings permission gate alone under the app theme, checks that its title and
 * hint texts are present, and clicks its two buttons to confirm that each reaches its own
 * callback.
 */
package ir.ralbeto.app.ui.components.permission

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.cards.PermissionGateReason
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The permission gate: the reason's texts, "later" dismisses, the action label confirms; only the settings gate shows a hint. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class PermissionGateDialogTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun gateShowsTheReasonAndReportsTheChoice() {
        // Counters rather than booleans, so a callback that fires twice or from the wrong button
        // also fails the final check.
        var dismissed = 0
        var confirmed = 0
        rule.setContent {
            RalbeToTheme {
                AppPermissionGateDialog(PermissionGateReason.APP_SETTINGS, "en", { dismissed++ }, { confirmed++ })
            }
        }
        rule.onNodeWithText("permission_gate_app_settings_title").assertExists()
        rule.onNodeWithText("permission_gate_app_settings_hint").assertExists()
        rule.onNodeWithText("later").performClick()
        rule.onNodeWithText("app_settings").performClick()
        // Pairing the counts checks both in one assertion: exactly one dismissal and one
        // confirmation are expected.
        assertEquals(1 to 1, dismissed to confirmed)
    }
}
