package ir.ralbeto.app.ui.features.help

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The FAQ: texts in the chosen language, category tabs that filter, an answer opened by its question. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FaqScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheChosenLanguageFiltersByCategoryAndOpensOneAnswer() {
        rule.setContent { RalbeToTheme { FAQScreen(currentLanguage = "en-US", onBack = {}) } }
        rule.onNodeWithText("Frequently Asked Questions").assertExists()
        rule.onNodeWithText("How do I use a parking facility?").assertExists()

        rule.onNodeWithText("Groups").performClick()
        rule.onAllNodesWithText("How do I use a parking facility?").assertCountEquals(0)
        rule.onNodeWithText("How do I join a group?").performClick()
        rule.onNodeWithText("Open the group through an invitation or group code and send a membership request.").assertExists()
    }
}
