package ir.ralbeto.app

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.viewmodel.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.with

/** From the profile tab a language flips texts and direction and fetches the server's texts in it (Arabic too, keeping every tab); a theme applies at once; both are kept after a restart. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp-xxhdpi")
class LanguageThemeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun languageAndThemeApplyAtOnceAndStay() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val profile = AppLaunch.intent("https://my.citylot.example/profile")
        var scenario = AppLaunch.launch(profile)
        AppLaunch.settle(rule, 10000)
        // The server's config changes meanwhile; the language change fetches it again.
        AppLaunch.server.docs["appConfig"] = AppLaunch.server.docs.getValue("appConfig").with("supportNumber" to "02199999999")
        rule.onAllNodesWithText("Language")[0].performClick()
        AppLaunch.settle(rule, 1500)
        rule.onNodeWithText("فارسی").performClick()
        AppLaunch.settle(rule, 4000)
        scenario.onActivity { assertEquals("02199999999", (it as MainActivity).viewModel.configState.value?.supportNumber) }
        assertEquals(LayoutDirection.Rtl, rule.onNodeWithText("خانه").fetchSemanticsNode().layoutInfo.layoutDirection)
        rule.onNodeWithText("تم").performClick()
        AppLaunch.settle(rule, 1500)
        scenario.onActivity { assertTrue(Color(it.window.statusBarColor).luminance() < 0.5f) }
        scenario.close()

        scenario = AppLaunch.launch(profile)
        AppLaunch.settle(rule, 10000)
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf("خانه", "تم")))
        scenario.onActivity {
            assertEquals(ThemeMode.DARK, (it as MainActivity).viewModel.themeMode.value)
            assertTrue(Color(it.window.statusBarColor).luminance() < 0.5f)
        }
        // English: the config and the user config are fetched again with Accept-Language: en and come in English.
        AppLaunch.shows(rule, "حساب کاربری")
        AppLaunch.tap(rule, "زبان")
        AppLaunch.tap(rule, "English")
        AppLaunch.shows(rule, "Account", "Security and privacy")
        scenario.onActivity { assertEquals("Home", (it as MainActivity).viewModel.configState.value?.bottomNavigationBar?.first()?.title) }
        // Arabic keeps every tab of the config, and so does Persian after it.
        AppLaunch.tap(rule, "Language")
        // The floating tab bar covers the lower part of the sheet's last row: tap its top.
        rule.onNodeWithText("العربية").performTouchInput { click(Offset(centerX, 2.dp.toPx())) }
        AppLaunch.settle(rule, 3000)
        AppLaunch.shows(rule, "الرئيسية", "السيارات", "لوحة التحكم", "مواقف السيارات", "الملف الشخصي")
        AppLaunch.tap(rule, "اللغة")
        AppLaunch.tap(rule, "فارسی")
        AppLaunch.shows(rule, "خانه", "خودروها", "داشبورد", "پارکینگ\u200cها", "کاربری")
        scenario.close()
    }
}
