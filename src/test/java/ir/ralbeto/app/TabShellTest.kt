package ir.ralbeto.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.objects
import standin.with

/** Signed in, the top bar shows the user and the unread count; the tabs follow the config's order (more of them than at the last start), start on its root and open their pages; Back leads to the home tab. */
@RunWith(AppTestRunner::class)
class TabShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun tabsFollowTheConfigAndOpenTheirPages() {
        val server = AppLaunch.prepare()
        val config = server.docs.getValue("appConfig")
        val items = config.objects("bottomNavigationBar")
        try {
            AppLaunch.signIn()
            AppLaunch.grantPermissions()
            // A start whose config has four tabs; the next start shows that config until the fifth tab comes.
            server.docs["appConfig"] = config.with("bottomNavigationBar" to items.filter { "dashboard" !in it["icon"].toString() })
            AppLaunch.launch().also { AppLaunch.settle(rule, 10000) }.close()
            // The config lists the tabs in reverse and names the cars tab as the root after login.
            server.docs["appConfig"] = config.with("rootAfterLogin" to "/cars", "bottomNavigationBar" to items.mapIndexed { i, item ->
                item.with("position" to items.size - 1 - i)
            })
            val scenario = AppLaunch.launch()
            AppLaunch.settle(rule, 10000)
            val tabs = listOf("Home", "Cars", "Dashboard", "Parkings", "Profile")
            var texts = AppLaunch.screenTexts(rule)
            assertEquals(tabs.reversed(), texts.filter { it in tabs })
            assertTrue(texts.toString(), texts.containsAll(listOf("علی احمدی", "2", "Vehicle traffic")))
            // The bar hides over the parkings map, so that tab comes last.
            for ((tab, page) in listOf("Home" to "250,000 Toman", "Dashboard" to "شارژ کیف پول",
                "Profile" to "Theme", "Parkings" to "searching_parkings_in_area")) {
                rule.onNodeWithContentDescription(tab).performClick()
                AppLaunch.settle(rule, 3000)
                texts = AppLaunch.screenTexts(rule)
                assertTrue("$tab: $texts", page in texts)
            }
            // Back on a tab other than home and the root goes to the home tab.
            scenario.onActivity { (it as MainActivity).onBackPressedDispatcher.onBackPressed() }
            AppLaunch.settle(rule, 3000)
            texts = AppLaunch.screenTexts(rule)
            assertTrue(texts.toString(), "250,000 Toman" in texts)
            scenario.close()
        } finally {
            server.reset()
        }
    }
}
