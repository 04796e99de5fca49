package ir.ralbeto.app.ui.features.wallet

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J19 from MainActivity, signed in: the recharge link opens the amount screen with the config's suggested amounts. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class WalletRechargeStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theRechargeLinkOffersTheSuggestedAmounts() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/home/recharge"))
        AppLaunch.settle(rule, 10000)
        // The config suggests 100,000, 200,000 and 500,000 rials, shown in tomans.
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf("10000", "20000", "50000")))
        scenario.close()
    }
}
