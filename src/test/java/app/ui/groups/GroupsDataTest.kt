/*
 * Checks GroupViewModel's group look-up against a local server, and the plate selection rule of
 * SelectedVehiclesUpdater. viewModel() first signs in over plain OkHttp to get an access token. It
 * then builds a Retrofit GroupApi whose client attaches that token as a bearer header, so the view
 * model's requests reach the server as a signed-in user's. A blank id is answered at once, while
 * the unknown-id answer comes from a coroutine and is awaited with waitFor. The selection test
 * passes one mutable state through successive updaters, so each call starts from the previous
 * result.
 */
package app.ui.groups

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.api.GroupApi
import app.core.platform.ErrorState
import app.remote.ErrorMessageMapper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** The group look-up's messages for a blank or unknown id (GroupViewModel against the stand-in server); the plate limit of a join request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupsDataTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop()
     * shuts down again.
     */
    private val server = StandInServer.start()
    private val json = Json { ignoreUnknownKeys = true }

    @After
    fun stop() = server.stop()

    private fun viewModel(): GroupViewModel {
        val request = Request.Builder().url(server.baseUrl + "auth/userpass")
            .post("""{"authType":"userPass","username":"09120000001","password":"Secret123"}""".toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response; a missing body, or a missing data or accessToken key on the
        // next line, fails the test with a NullPointerException.
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        val token = json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content
        // Every request the view model makes passes this interceptor, which adds the token taken
        // from the sign-in above.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        return GroupViewModel(ErrorMessageMapper(retrofit.create(GroupApi::class.java)))
    }

    /** Runs the main looper (where the view model's coroutines resume) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // After ten seconds the loop gives up without failing; the assertion after the call then
        // reports the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives OkHttp's threads time to answer before the looper runs again.
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnknownOrBlankGroupIdShowsTheMessage() {
        val vm = viewModel()
        vm.loadGroupRequest("   ")
        // The message is read right after the call without waiting, so a whitespace-only id must
        // be rejected before any request is made.
        assertEquals("شناسه گروه را وارد کنید", (vm.groupErrorFlow.value as ErrorState<*>).message)

        vm.loadGroupRequest("no-such-group")
        waitFor { (vm.groupErrorFlow.value as? ErrorState<*>)?.message == "No such group" }
        assertEquals("No such group", (vm.groupErrorFlow.value as ErrorState<*>).message)
    }

    @Test
    fun plateSelectionStopsAtTheGroupsLimitAndSingleVehicleGroupsReplace() {
        fun group(scope: VehicleScope) = JoinableGroupUiModel("g1", "g1", "Group", "Complex", GroupMemberState.AVAILABLE, scope, 2)
        val selected = mutableStateOf(listOf("p1", "p2"))
        // Two plates already fill the limit of 2, so p3 is refused and the list stays [p1, p2].
        SelectedVehiclesUpdater(false, false, group(VehicleScope.MULTIPLE_VEHICLES), "p3", 2, selected).invoke()
        assertEquals(listOf("p1", "p2"), selected.value)

        SelectedVehiclesUpdater(false, true, group(VehicleScope.MULTIPLE_VEHICLES), "p2", 2, selected).invoke()
        SelectedVehiclesUpdater(false, false, group(VehicleScope.MULTIPLE_VEHICLES), "p3", 2, selected).invoke()
        // [p1, p3] is expected only if the call on p2 with the second flag true takes p2 out,
        // which leaves room for p3 at the end.
        assertEquals(listOf("p1", "p3"), selected.value)

        SelectedVehiclesUpdater(false, false, group(VehicleScope.SINGLE_VEHICLE), "p4", 1, selected).invoke()
        // With a single-vehicle scope and a limit of 1, p4 replaces the whole selection instead of
        // being refused.
        assertEquals(listOf("p4"), selected.value)
    }
}
