/*
 * Calls two ActionLambda2 overloads directly, without composing a screen. The parking overload's
 * results are read from Robolectric's shadows: the next activity started through the application,
 * and the latest toast. The tile overload navigates a bare NavHostController. Its graph holds only
 * the fee start route and the two routes the tiles lead to, and the test reads the arguments of
 * the entry on top of the back stack.
 */
package app.ui.lambdas

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.fee.payment.FeeCalculated
import app.fee.payment.ParkingSession
import app.parking.ui.ParkingListItemUiModel
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.data.network.dto.CarPlateDto
import ir.ralbeto.app.data.network.dto.LocalizedString
import ir.ralbeto.app.data.network.dto.TileMenu
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The directions intent of a parking and the fee screen's traffic and violation routes, as the merged lambda runs them. */
@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class ActionLambda2Test {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This builds a parking at 35.70, 51.40 named Lot A, with optional entrance coordinates; every
     * other field is null, false or empty.
     */
    private fun parking(inputLat: Double?, inputLng: Double?) = ParkingListItemUiModel(
        "p1", "Lot A", null, null, null, null, null, null, null, null, null, null, null, null, false, false,
        emptyList(), 35.70, 51.40, inputLat, inputLng
    )

    @Test
    fun directionsOpenAChooserOnTheEntranceOrTheParkingAndWithoutAParkingAToast() {
        val selected: State<String?> = mutableStateOf("p1")
        // Each coordinate of the entrance falls back to the parking's on its own.
        ActionLambda2(parking(35.71, null), app, "en", selected, 22).invoke()
        // nextStartedActivity pops the next recorded intent, so each read consumes one start.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the geo VIEW intent in EXTRA_INTENT; the typed getParcelableExtra is
        // deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION") val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Latitude 35.71 comes from the entrance and longitude 51.4 from the parking's 51.40 as
        // Double prints it; the space in the name is percent-encoded.
        assertEquals("geo:0,0?q=35.71,51.4(Lot%20A)", view.dataString)

        // Without a parking no chooser is started, and a toast is shown instead.
        ActionLambda2(null, app, "en", selected, 22).invoke()
        assertEquals("No navigation app found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun carActionTilesOpenTheTrafficHistoryAndTheViolationReportOfThePlate() {
        // The ComposeNavigator must be registered before a graph with composable destinations can
        // be set.
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "fee") {
                composable("fee") {}
                // The routes the lambda navigates to must match these patterns, or navigate throws
                // an IllegalArgumentException.
                composable("car_traffic_history?fd={fd}&char={char}&sd={sd}&city={city}") {}
                composable("violation_report_screen/{plateJson}") {}
            }
        }
        // The plate parts are given as Persian digits and a letter; the assertions below expect
        // them as 12, 1, 345 and 67.
        val fee = FeeCalculated(ParkingSession(0L, 0L, 0L, 0L, 0L), "۱۲", "ب", "۳۴۵", "۶۷", emptyList(), emptyList(), emptyMap(), emptyList(), null, true, emptyList())
        fun tile(en: String) = TileMenu(LocalizedString(en, en), LocalizedString(en, en), "active", null, 0, null, tile = "carActionInPayment")

        ActionLambda2(tile("Traffic history"), fee, nav, app, 17).invoke()
        // The route is rebuilt from the entry's arguments so that all four values are compared in
        // one string.
        assertEquals("car_traffic_history?fd=12&char=1&sd=345&city=67", nav.currentBackStackEntry!!.arguments!!.let {
            "car_traffic_history?fd=${it.getString("fd")}&char=${it.getString("char")}&sd=${it.getString("sd")}&city=${it.getString("city")}"
        })

        ActionLambda2(tile("Report violation"), fee, nav, app, 17).invoke()
        val plateJson = nav.currentBackStackEntry!!.arguments!!.getString("plateJson")!!
        // The plate travels as JSON inside the route and must decode to the same four numbers.
        assertEquals(CarPlateDto(12, 1, 345, 67), Json.decodeFromString(CarPlateDto.serializer(), plateJson))
    }
}
