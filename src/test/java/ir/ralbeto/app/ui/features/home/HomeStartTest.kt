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

/**
 * From MainActivity, signed in, on a tall screen: the home tab's wallet card and transactions, the next page at the
 * list's end, a payment made between two page loads, pull-to-refresh (whose first page fits on the screen, so the
 * second page follows it).
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h1400dp")
class HomeStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun homeShowsTheWalletAndPagesAndRefreshesTheTransactions() {
        // Fourteen older payments beside the stand-in's twelve transactions: pages of 10, 10 and 6.
        repeat(14) { i ->
            AppLaunch.prepare().table("transactions") += obj("user" to "u1", "type" to "debit", "action" to "payment",
                "amount" to 61000 + i * 1000, "method" to "wallet", "status" to "success", "registeredAt" to 1731000000000 - i * 86_400_000L)
        }
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/home"))
        AppLaunch.settle(rule, 10000)
        var texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf(formatAmount(250000, "en"), formatAmount(50000, "en"))))
        // The first page's ten rows fit on the screen, so the second page comes without a scroll (its second row is
        // the oldest of the stand-in's own).
        assertTrue(texts.toString(), formatAmount(11000, "en") in texts)

        // A payment made elsewhere between two page loads moves the next page down by one row: at the list's end
        // the third page begins with a row already shown (shown once) and ends with the oldest payment.
        AppLaunch.server.table("transactions") += obj("user" to "u1", "type" to "debit", "action" to "payment", "amount" to 77000,
            "method" to "wallet", "status" to "success", "registeredAt" to System.currentTimeMillis())
        val list = hasScrollToIndexAction() and hasAnyDescendant(hasText("Wallet withdrawal"))
        rule.onAllNodes(list).onLast().performScrollToIndex(19)
        AppLaunch.settle(rule, 3000)
        rule.onAllNodes(list).onLast().performScrollToIndex(25)
        AppLaunch.settle(rule, 1000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), formatAmount(74000, "en") in texts)

        // The payment shows after pull-to-refresh; the list's end is in view while that first page still loads,
        // and the second page follows once it has loaded.
        rule.onAllNodes(list).onLast().performScrollToIndex(0)
        rule.onAllNodes(list).onLast().performTouchInput { swipeDown(startY = top, endY = top + 1500f, durationMillis = 800) }
        AppLaunch.settle(rule, 4000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), formatAmount(77000, "en") in texts && formatAmount(11000, "en") in texts)
        scenario.close()
    }
}
