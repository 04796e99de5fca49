package ir.ralbeto.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A first start shows the config's slides with the language switcher; the last slide leads to sign-in, and
 * the next start goes to sign-in without the slides.
 */
@RunWith(AppTestRunner::class)
class OnboardingTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun slidesInTheChosenLanguageLeadToSignIn() {
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch()
        AppLaunch.settle(rule, 5000)
        rule.onNodeWithText("language_fa").performClick()
        AppLaunch.settle(rule, 1500)
        // Persian lays the slides out right to left, so the next slide comes in from the left.
        assertEquals(LayoutDirection.Rtl, rule.onNodeWithText("پارکینگ نزدیک").fetchSemanticsNode().layoutInfo.layoutDirection)
        repeat(2) {
            rule.onRoot().performTouchInput { swipeRight() }
            AppLaunch.settle(rule, 1500)
        }
        rule.onNodeWithText("enter_ralbeto").performClick()
        AppLaunch.settle(rule, 3000)
        var texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "get_one_time_password" in texts)
        scenario.close()

        val second = AppLaunch.launch()
        AppLaunch.settle(rule, 5000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "get_one_time_password" in texts && "enter_ralbeto" !in texts)
        second.close()
    }
}
