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
import app.cars.ui.trafficRecords
import org.junit.Assert.assertEquals
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The car billing and traffic screens: their filters narrow what the lists show; traffic records as the server sends them. */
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
    fun trafficRecordsFromTheServerAndTheParkingFilterCountsOnlyThatParkingsEntries() {
        // An exit carries its parking time (entry = exit - parkTime); an entry without an exit is open.
        val records = trafficRecords(
            """{"data":[{"_id":"t1","type":"input","registeredAt":9000000,"amount":30000,"path":{"fa":"ورودی"},"parking":{"name":"A"}},""" +
                """{"_id":"t2","type":"output","registeredAt":8000000,"parkTime":3600000,"amount":20000,"path":{"fa":"خروجی"},"parking":{"name":"B"}},""" +
                """{"_id":"t3","type":"output","registeredAt":7000000,"parkTime":600000,"path":{"fa":"خروجی"},"parking":{"name":"A"}}]}"""
        )
        assertEquals(listOf(null, 8000000L, 7000000L), records.map { it.exitMillis })
        assertEquals(listOf(9000000L, 4400000L, 6400000L), records.map { it.entryMillis })
        assertEquals(emptyList<Any>(), trafficRecords("not json"))

        rule.setContent { RalbeToTheme { CarTrafficScreen(car = null, carCatalog = null, currentLanguage = "en", rawRecords = records, onBackClick = {}) } }
        rule.onNodeWithText("3 trips").assertExists()
        rule.onNodeWithText("Parking").performClick()
        // The sheet's row comes after the record cards of the same parking.
        rule.onAllNodesWithText("B").onLast().performClick()
        rule.onNodeWithText("1 trips").assertExists()
    }
}
