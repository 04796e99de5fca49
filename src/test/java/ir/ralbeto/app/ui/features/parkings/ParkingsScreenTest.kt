package ir.ralbeto.app.ui.features.parkings

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.api.ParkingApi
import app.parking.LocationIssue
import app.parking.ParkingGeofenceViewModel
import app.parking.ParkingScreenState
import app.remote.ParkingRepository
import app.session2.AppPreferences
import app.wifi.WifiScanManager
import app.wifi.WifiScanScheduler
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.ui.theme.RalbeToTheme
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer
import standin.device.DeviceLocation

/** J31: the parkings page lists the parkings around the device's location; without the permission it loads nothing. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [DeviceLocation.Shadow::class])
class ParkingsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private val server = StandInServer.start()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    /** The device stands at Vanak square with location services on. */
    @Before
    fun placeDevice() {
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.7575; longitude = 51.41; time = System.currentTimeMillis()
        })
    }

    private fun viewModel(): ParkingGeofenceViewModel {
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())).build()
        return ParkingGeofenceViewModel(
            ParkingRepository(retrofit.create(ParkingApi::class.java)),
            WifiScanManager(context), WifiScanScheduler(context), AppPreferences(context), context,
        )
    }

    /** Runs the main looper (where the view model's coroutines resume, delays included) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun listsTheParkingsAroundTheDevice() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val vm = viewModel()
        rule.setContent { RalbeToTheme { ParkingsScreen(languageCode = "en", viewModel = vm) } }
        waitFor { vm.screenState.value == ParkingScreenState.Completed }
        rule.waitForIdle()
        rule.onNodeWithText("پارکینگ ونک").assertExists()
        rule.onNodeWithText("پارکینگ شهرداری آرژانتین").assertExists()
        // Tajrish lies 5 km away, outside every search radius.
        rule.onAllNodesWithText("پارکینگ طبقاتی تجریش").assertCountEquals(0)
    }

    @Test
    fun withoutTheLocationPermissionNothingLoadsAndTheHostHearsWhy() {
        val vm = viewModel()
        var issue: LocationIssue? = null
        rule.setContent { RalbeToTheme { ParkingsScreen(languageCode = "en", viewModel = vm, onLocationIssueChange = { issue = it }) } }
        rule.waitForIdle()
        assertEquals(LocationIssue.PermissionDenied, issue)
        assertEquals(ParkingScreenState.Idle, vm.screenState.value)
    }
}
