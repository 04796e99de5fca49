package ir.ralbeto.app.ui.features.dashboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** From MainActivity, signed in: the dashboard link shows the server's tiles. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DashboardStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // Texts of every window (the screen and any dialog over it).
    private fun texts(): List<String> = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        val out = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.children.forEach { walk(it) }
        }
        walk(root)
        out
    }

    @Test
    fun theDashboardLinkShowsTheServersTiles() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/dashboard"))
        AppLaunch.settle(rule, 12000)
        val texts = texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("شارژ کیف پول", "پارکینگ", "گروه‌ها", "شارژ خودرو")))

        scenario.close()
    }
}
