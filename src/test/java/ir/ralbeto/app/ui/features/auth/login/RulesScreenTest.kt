package ir.ralbeto.app.ui.features.auth.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules: accepting needs the tick, then the confirm dialog; cancelling the dialog accepts nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RulesScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun acceptNeedsTheTickAndTheConfirmDialog() {
        var accepted = 0
        rule.setContent { RalbeToTheme { RulesScreen("02100000000", "en", {}, { accepted++ }) } }
        rule.onNodeWithText("accept_and_continue").assertIsNotEnabled()
        rule.onNodeWithText("rules_accept_text").performClick()
        rule.onNodeWithText("accept_and_continue").assertIsEnabled().performClick()

        rule.onNodeWithText("cancel").performClick()
        assertEquals(0, accepted)
        rule.onNodeWithText("accept_and_continue").performClick()
        rule.onNodeWithText("confirm").performClick()
        assertEquals(1, accepted)
    }
}
