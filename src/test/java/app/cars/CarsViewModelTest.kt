/*
 * Signs in as a fixed user with a raw OkHttp POST to auth/userpass when the instance is built,
 * reads data.accessToken from the JSON, and attaches it to every Retrofit request. CarsViewModel
 * is built over a ResponseParser on that Retrofit and over AppPreferences. Each test loads the
 * garage through garage(), which calls onUserChanged and waits for a car list. waitFor then polls
 * the view model's state, advancing the Robolectric main looper in 100 ms steps so that delayed
 * work also runs.
 */
package app.cars

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.api.CarApi
import app.api.CarListApi
import app.cars.ui.CarsViewModel
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.navigation.UpdateCarSettingsLambda
import app.remote.ResponseParser
import app.session2.AppPreferences
import app.ui.lambdas.NotificationMessage
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.data.remote.dto.AddCarRequestDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarPlateRequestDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer
import java.time.Duration

/** Through CarsViewModel against the stand-in server, signed in as user u1: adding a car (its sheet is not built yet) and the rules the garage jobs rest on. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CarsViewModelTest {
    private val server = StandInServer.start()
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Runs during construction and blocks on the sign-in; it is declared before retrofit so the
     * interceptor has a token to send.
     */
    private val token = run {
        val request = Request.Builder().url(server.baseUrl + "auth/userpass")
            .post("""{"authType":"userPass","username":"09120000001","password":"Secret123"}""".toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response once its body has been read.
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // The !! calls fail the test at once if the sign-in answer lacks data.accessToken.
        json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content
    }
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    /**
     * Declared after retrofit, since the parser needs both APIs built from it.
     */
    private val viewModel = CarsViewModel(
        ResponseParser(retrofit.create(CarApi::class.java), retrofit.create(CarListApi::class.java)),
        AppPreferences(AppLaunch.context),
    )

    @After
    fun stop() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward, so posted delayed tasks run too, not only
            // those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Checks again after the loop, so a timeout fails here with "timed out".
        assertTrue("timed out", condition())
    }

    /**
     * null while the list is loading or has failed; the cast only checks SuccessState, not the
     * element type.
     */
    private fun cars(): List<CarDto>? = (viewModel.carsFlow.value as? SuccessState<List<CarDto>>)?.data

    private fun garage(): List<CarDto> {
        // Selecting the user starts the garage load that fills carsFlow.
        viewModel.onUserChanged("u1")
        waitFor { cars() != null }
        return cars()!!
    }

    @Test
    fun anAddedCarShowsInTheGarageAndARepeatedPlateShowsTheServersMessage() {
        garage()
        // Plate parts, then the other car fields, passed as the request DTO expects.
        val request = AddCarRequestDto(CarPlateRequestDto(33, 2, 444, 55), "s2", "red", 1401)
        viewModel.addCar(request)
        waitFor { cars()?.size == 3 }
        assertTrue(viewModel.addCarState.value is SuccessState)

        // Sending the same plate again makes the server refuse it, and its message is passed
        // through as it stands.
        viewModel.addCar(request)
        waitFor { viewModel.addCarState.value is ErrorState }
        assertEquals("This car is already added", (viewModel.addCarState.value as ErrorState).message)
    }

    @Test
    fun settingsOfAnIncompleteCarAreRefusedWithTheCodesMessage() {
        val car = garage().first { it.id == "c1" }
        val error = mutableStateOf<NotificationMessage?>(null)
        // Language "en" selects English messages, and the refusal is written into the error state.
        val update = UpdateCarSettingsLambda(viewModel, mutableStateOf("en"), error)
        // A blank color makes the update refuse the car, returning false without a save.
        assertFalse(update(car.copy(color = " "), false, false, false))
        assertEquals("Vehicle plate information is incomplete.", error.value?.message)
    }
}
