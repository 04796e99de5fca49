package ir.ralbeto.app.ui.features.home

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.ui.features.cars.formatAmount
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.obj

/** From MainActivity, signed in: the home tab's wallet card and transactions, the second page at the list's end, pull-to-refresh. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HomeStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun homeShowsTheWalletAndPagesAndRefreshesTheTransactions() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/home"))
        AppLaunch.settle(rule, 10000)
        var texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf(formatAmount(250000, "en"), formatAmount(50000, "en"))))

        // Scrolled to its end, the list asks for the second page (its last row is the oldest payment).
        val list = hasScrollToIndexAction() and hasAnyDescendant(hasText("Wallet withdrawal"))
        rule.onAllNodes(list).onLast().performScrollToIndex(9)
        AppLaunch.settle(rule, 3000)
        rule.onAllNodes(list).onLast().performScrollToIndex(11)
        AppLaunch.settle(rule, 1000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), formatAmount(11000, "en") in texts)

        // A payment made elsewhere shows after pull-to-refresh.
        AppLaunch.server.table("transactions") += obj("user" to "u1", "type" to "debit", "action" to "payment", "amount" to 77000,
            "method" to "wallet", "status" to "success", "registeredAt" to System.currentTimeMillis())
        rule.onAllNodes(list).onLast().performScrollToIndex(0)
        rule.onAllNodes(list).onLast().performTouchInput { swipeDown(startY = top, endY = top + 1500f, durationMillis = 800) }
        AppLaunch.settle(rule, 4000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), formatAmount(77000, "en") in texts)
        scenario.close()
    }
}
