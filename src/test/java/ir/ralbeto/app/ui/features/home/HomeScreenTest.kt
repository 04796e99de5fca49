package ir.ralbeto.app.ui.features.home

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.UserData
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tab shows the transactions it is given and the recharge button opens the recharge route. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class HomeScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheTransactionsAndRechargeOpensTheRechargeRoute() {
        val routes = mutableListOf<String>()
        val page = WalletTransactionData(listOf(WalletTransactionItem(type = "credit", action = "deposit", amount = 300000, method = "ipg", status = "success")))
        rule.setContent {
            RalbeToTheme {
                HomeScreen(UserResponse(UserData(id = "u1", firstName = "Ali")), null, null, SuccessState(page), null, 250000L, false, false, false, "en",
                    {}, {}, {}, {}, { routes += it }, {}, {}, 0, 0.dp, {})
            }
        }
        rule.onNodeWithText("Wallet deposit").assertExists()
        rule.onNodeWithText("wallet_recharge").performClick()
        assertEquals(listOf("wallet_recharge_intro_screen"), routes)
    }
}
