package ir.ralbeto.app.ui.features.wallet

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.platform.app.InstrumentationRegistry
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.ui.features.cars.formatAmount
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From MainActivity, signed in: the recharge link offers the config's suggested amounts, Pay opens
 * the gateway in the browser, and paying there brings the app home with the result and the grown balance;
 * a payment left unpaid whose return starts the app anew shows the failure; an amount the server refuses
 * shows the recharge's error.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class WalletRechargeStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun payingOnTheGatewayReturnsHomeWithTheResultAndTheGrownBalance() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val link = AppLaunch.intent("https://my.citylot.example/home/recharge")
        val scenario = AppLaunch.launch(link)
        // The config suggests 100,000, 200,000 and 500,000 rials, shown in tomans.
        AppLaunch.shows(rule, "10000", "20000", "50000")

        // The chip fills the amount, which the Pay button then shows and sends.
        fun payOnTheGateway(): String {
            AppLaunch.tap(rule, "50000")
            AppLaunch.tap(rule, "50000", rule.onAllNodes(hasText("50000"), true).fetchSemanticsNodes().size - 1)
            val gateway = shadowOf(AppLaunch.context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, gateway?.action)
            assertTrue(gateway.dataString!!, gateway.dataString!!.startsWith(AppLaunch.server.origin + "/gateway?token="))
            // The user pays on the bank's page, which sends the browser back through the app's payment link.
            val http = OkHttpClient.Builder().followRedirects(false).build()
            val page = http.newCall(Request.Builder().url(gateway.dataString!!).build()).execute().use { it.body!!.string() }
            val pay = Regex("id=\"pay\" href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
            return http.newCall(Request.Builder().url(AppLaunch.server.origin + pay).build()).execute().use { it.header("Location")!! }
        }
        AppLaunch.server.gatewayPays = true
        val back = payOnTheGateway()
        // The clock is held so that the notification bar's countdown does not hide the result first.
        rule.mainClock.autoAdvance = false
        scenario.onActivity {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(back)))
            it.intent = link // ActivityScenario knows its activity by the intent it started
        }
        AppLaunch.shows(rule, "payment_success", formatAmount(300000, "en"))
        rule.mainClock.autoAdvance = true
        scenario.close()

        // Unpaid this time; the app was closed while the browser had the bank's page, so the return link starts
        // it anew: past the splash, home shows the failure and the balance stays.
        AppLaunch.server.gatewayPays = false
        val again = AppLaunch.launch(link)
        AppLaunch.shows(rule, "10000")
        val unpaid = payOnTheGateway()
        again.close()
        assertTrue(unpaid, "status=failed" in unpaid)
        rule.mainClock.autoAdvance = false
        val returned = AppLaunch.launch(AppLaunch.intent(unpaid))
        AppLaunch.shows(rule, "payment_failed", formatAmount(300000, "en"))
        rule.mainClock.autoAdvance = true
        returned.close()
    }

    @Test
    fun anAmountBelowTheLeastShowsTheRechargeError() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/home/recharge"))
        AppLaunch.shows(rule, "10000")
        rule.onNode(hasSetTextAction()).performTextInput("500")
        AppLaunch.settle(rule, 500)
        // The server refuses the amount without a message of its own, so the recharge's own text shows.
        rule.mainClock.autoAdvance = false
        rule.onAllNodes(hasText("500"), true).onLast().performClick()
        AppLaunch.shows(rule, "خطا در ایجاد جلسه پرداخت")
        rule.mainClock.autoAdvance = true
        scenario.close()
    }
}
