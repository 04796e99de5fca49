package ir.ralbeto.app.ui.features.cars

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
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

/** The car billing and traffic screens: their filters narrow what the lists show. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CarScreensTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun billingPaidFilterKeepsOnlyThePaidInvoices() {
        rule.setContent { RalbeToTheme { CarBillingScreen(car = null, carsPayment = null, currentLanguage = "en", onBackClick = {}) } }
        val list = rule.onNode(hasScrollAction())
        list.performScrollToNode(hasText("Invoice - Khordad 1403"))
        list.performScrollToIndex(0)
        // The summary's "Paid" metric comes first, then the filter button.
        rule.onAllNodesWithText("Paid")[1].performClick()
        list.performScrollToNode(hasText("Invoice - Farvardin 1403"))
        rule.onAllNodesWithText("Invoice - Khordad 1403").assertCountEquals(0)
    }

    @Test
    fun trafficParkingFilterCountsOnlyThatParkingsEntries() {
        rule.setContent { RalbeToTheme { CarTrafficScreen(car = null, carCatalog = null, currentLanguage = "en", onBackClick = {}) } }
        rule.onNodeWithText("7 trips").assertExists()
        rule.onNodeWithText("Parking").performClick()
        // The sheet's row comes after the record cards of the same parking.
        rule.onAllNodesWithText("پارکینگ خلیج فارس یزد").onLast().performClick()
        rule.onNodeWithText("3 trips").assertExists()
    }
}
