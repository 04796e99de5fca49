/*
 * Builds a ResponseParser over CarApi and CarListApi pointed at StandInServer. Its interceptor
 * adds a Bearer header only when a token is given, and the rejected-request test passes null, so
 * the garage call goes out without credentials. The other tests call plain helpers directly:
 * PlateInputFilter with a keyboard that counts hide calls, toDateRange with instants built on the
 * Asia/Tehran calendar, and the amount and date formatters.
 */
package app.cars

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.api.CarApi
import app.api.CarListApi
import app.cars.ui.DateRangeEpoch
import app.cars.ui.DateRangeSelection
import app.cars.ui.DefaultCarState
import app.cars.ui2.PlateInputFilter
import app.core.platform.ErrorState
import app.remote.CarDataLoader
import app.remote.ResponseParser
import app.support.toDateRange
import ir.ralbeto.app.ui.features.cars.formatAmount
import ir.ralbeto.app.ui.features.cars.formatDateParts
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.TimeZone
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** A rejected garage request, the plate input rule, the date range and the fine formatting rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarsDataTest {
    private val server = StandInServer.start()
    private val json = Json { ignoreUnknownKeys = true }

    @After
    fun stop() = server.stop()

    /**
     * A null token leaves the request untouched; any other value is sent as a Bearer header.
     */
    private fun repository(token: String?): ResponseParser {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        return ResponseParser(retrofit.create(CarApi::class.java), retrofit.create(CarListApi::class.java))
    }

    @Test
    fun aRejectedGarageRequestGivesAnErrorWithItsCode() = runBlocking {
        // loadCars emits a flow of states; last() takes the final one, after any loading state.
        val rejected = CarDataLoader(repository(null)).loadCars().toList().last()
        assertTrue(rejected is ErrorState)
        // The HTTP status of the refusal is carried on the ErrorState.
        assertEquals(401, (rejected as ErrorState).code)
    }

    @Test
    fun plateDigitsStopAtThreeAndTheThirdHidesTheKeyboard() {
        val accepted = mutableListOf<String>()
        var hides = 0
        // Stub keyboard whose only effect is counting hide() calls.
        val keyboard = object : SoftwareKeyboardController {
            override fun show() {}
            override fun hide() { hides++ }
        }
        val filter = PlateInputFilter(0, { accepted += it }, keyboard)
        // The filter is invoked on each successive field value; "3456" has a fourth digit and is
        // dropped.
        listOf("3", "34", "345", "3456").forEach(filter)
        assertEquals(listOf("3", "34", "345"), accepted)
        // The keyboard is hidden once, when the third digit arrives.
        assertEquals(1, hides)
    }

    @Test
    fun dateRangeOrdersReversedPicksAndCoversWholeTehranDays() {
        // clear() empties every field first, so no part of the current time leaks into the built
        // instant.
        fun tehran(day: Int, hour: Int, minute: Int = 0, second: Int = 0, ms: Int = 0): Long =
            Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran")).apply {
                clear(); set(2024, Calendar.MARCH, day, hour, minute, second); set(Calendar.MILLISECOND, ms)
            }.timeInMillis
        // The start pick is later than the end pick; the result is put in order and widened to
        // 00:00 on the first day and 23:59:59.999 on the last, in Tehran time.
        val reversed = toDateRange(DateRangeSelection(tehran(12, 9), tehran(10, 18)), "fa")
        assertEquals(DateRangeEpoch(tehran(10, 0), tehran(12, 23, 59, 59, 999)), reversed)
        val openStart = toDateRange(DateRangeSelection(null, tehran(12, 9)), "en")
        // A missing start becomes 1L, while the end still reaches the last millisecond of its day.
        assertEquals(DateRangeEpoch(1L, tehran(12, 23, 59, 59, 999)), openStart)
        // The default car state also yields 1L as its start.
        assertEquals(1L, toDateRange(DefaultCarState, "fa").startDate)
    }

    @Test
    fun violationAmountsAndMissingValuesShowDashes() {
        assertEquals("-", formatAmount(null, "fa"))
        // English amounts get comma grouping and a Toman suffix; null gives a dash.
        assertEquals("150,000 Toman", formatAmount(150_000L, "en"))
        // A zero epoch counts as missing, so both date parts are dashes.
        assertEquals("-" to "-", formatDateParts(0L, "fa"))
    }
}
