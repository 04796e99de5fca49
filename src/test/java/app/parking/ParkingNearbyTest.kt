/*
 * Builds ParkingGeofenceViewModel over a ParkingRepository pointed at StandInServer, along with
 * WifiScanManager, WifiScanScheduler and AppPreferences on the Robolectric context. One test
 * selects a known parking, then an unknown id, and waits for gated to turn false before it checks
 * that the detail was cleared. The other runs a nearby search and then sends a blank query.
 * waitFor pumps the main looper, where the view model's coroutines resume, and returns without
 * asserting when time runs out.
 */
package app.parking

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ParkingApi
import app.remote.ParkingRepository
import app.session2.AppPreferences
import app.wifi.WifiScanManager
import app.wifi.WifiScanScheduler
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** Branches that ParkingsStartTest does not take: an unknown parking's detail and a blank search query, against the stand-in server. */
@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class ParkingNearbyTest {
    private val server = StandInServer.start()
    /**
     * A getter, so the application context is looked up on each access.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    /**
     * A fresh view model and Retrofit for each test, with no auth interceptor.
     */
    private fun viewModel(): ParkingGeofenceViewModel {
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())).build()
        return ParkingGeofenceViewModel(
            ParkingRepository(retrofit.create(ParkingApi::class.java)),
            WifiScanManager(context), WifiScanScheduler(context), AppPreferences(context), context,
        )
    }

    /** Runs the main looper (where the view model's coroutines resume) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Ten-second limit; the caller's own assertions decide whether the wait succeeded.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnknownParkingClearsTheShownDetail() {
        val vm = viewModel()
        vm.selectParking("p1")
        waitFor { vm.selectedParkingDetailFlow.value != null }
        vm.selectParking("unknown")
        // Waits for gated to turn false before the cleared detail is read.
        waitFor { !vm.gated.value }
        assertNull(vm.selectedParkingDetailFlow.value)
    }

    @Test
    fun aBlankQueryClearsTheSearchResults() {
        val vm = viewModel()
        // A fixed point used as the search origin.
        val here = Location("test").apply { latitude = 35.7575; longitude = 51.41 }
        vm.userSession.value = "ونک"
        // The search is a suspend call, so runBlocking waits for the repository answer before the
        // assertion.
        runBlocking { vm.searchNearbyParkings(here, "ونک") }
        assertEquals(listOf("p1"), vm.cachedParkings.value.map { it.id })

        // A blank query clears the results at once; the assertion follows with no wait.
        vm.onSearchQueryChange(" ")
        assertEquals(emptyList<Any>(), vm.cachedParkings.value)
    }
}
