/*
 * Drives the plate search, fee, wallet and pending-deposit view models against StandInServer
 * through one Retrofit ApiService. Each test signs in first through ApiErrorHandler.safeCall and
 * stores the access token in the mutable token field. The OkHttp interceptor reads that field on
 * every request, so calls made before sign-in carry no Authorization header. A SessionManager
 * backed by a Preferences DataStore file and a ConnectivityObserver share one SupervisorJob scope.
 * Answers that arrive on other threads are polled with await, which pumps the Robolectric main
 * looper.
 */
package app.api

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.PendingDepositViewModel
import app.carsearch.ui.OwnerSuccess
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.SearchError
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.fee.payment.loadFeesByPlate
import app.fee.payment.ErrorState
import app.fee.payment.FeeCalculated
import app.fee.payment.PayFeeViewModel
import app.remote.CarSpecsLoader
import app.session.SessionManager
import app.wallet.credit.PosResult
import app.wallet.credit.WalletViewModel
import ir.ralbeto.app.data.network.dto.LoginUserPassRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** The older operator screens' view models and repositories against the stand-in server (the sign-in, home, services, voucher inquiry and history run from MainActivity in OperatorStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OperatorScreensTest {
    private val server = StandInServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the DataStore and
     * connectivity work that shares this scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The DataStore file lives in the Robolectric app's filesDir and holds the session state that
     * the wallet test reads back.
     */
    private val session = SessionManager(PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "operator.preferences_pb") }, scope)
    private val connectivity = ConnectivityObserver(context, scope)
    /**
     * Stays null until a test assigns the token returned by signIn.
     */
    private var token: String? = null
    /**
     * ignoreUnknownKeys skips response fields the DTOs don't declare; coerceInputValues turns
     * nulls for non-null fields that have defaults into those defaults.
     */
    private val api: ApiService = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(token?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
        }.build())
        .addConverterFactory(Json { ignoreUnknownKeys = true; coerceInputValues = true }.asConverterFactory("application/json".toMediaType()))
        .build().create(ApiService::class.java)

    @After
    fun stop() = server.stop()

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    private fun await(done: () -> Boolean) {
        // Ten-second deadline for the whole wait.
        val end = System.currentTimeMillis() + 10_000
        // idle() runs the tasks queued on the main looper, and the short sleep lets the network
        // threads post their results.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Checking again after the loop makes a timeout fail here with "timed out" instead of at a
        // later assertion.
        assertTrue("timed out", done())
    }

    private fun signIn(password: String = "1234") = runBlocking { ApiErrorHandler.safeCall { api.login(LoginUserPassRequest(username = "operator", password = password, complex = "cx1")) } }

    @Test
    fun plateSearchFindsTheCarAndRefusesAnIncompletePlate() {
        // The cast to ApiSuccess fails the test at once if sign-in did not succeed.
        token = (signIn() as app.core.platform.ApiSuccess).data.accessToken
        val vm = PlateSearchViewModel(api, CarSpecsLoader(api), connectivity)
        // An empty second plate part makes the plate incomplete, so the search ends in
        // SearchError.
        vm.searchByPlate("12", "", "345", "11")
        await { vm.stateFlow.value.searchState is SearchError }
        // The same plate with its letter part filled finds the owner.
        vm.searchByPlate("12", "ب", "345", "11")
        await { vm.stateFlow.value.searchState is OwnerSuccess }
        // single() also requires that exactly one voucher came back.
        assertEquals(60L, vm.stateFlow.value.vouchers.single().amount)
    }

    @Test
    fun feeIsCalculatedForACarWaitingToPayAndAnIncompletePlateIsRefused() {
        token = (signIn() as app.core.platform.ApiSuccess).data.accessToken
        // Copies the second traffic row under id t8 with a different parking id, so a car is
        // waiting to pay at that parking.
        server.table("traffic") += JsonObject(server.table("traffic")[1] + mapOf("_id" to JsonPrimitive("t8"), "parking" to JsonPrimitive("6798c7a5fd24c0b56b1547bd")))
        val vm = PayFeeViewModel(api, session, connectivity, context)
        // The blank first plate part is refused before any fee is fetched, leaving ErrorState in
        // errorEvents.
        runBlocking { vm.loadFeesByPlate("", "ح", "678", "22") }
        assertEquals("پلاک شناسایی شده نامعتبر است", (vm.errorEvents.value as ErrorState).message)
        runBlocking { vm.loadFeesByPlate("45", "ح", "678", "22") }
        val fee = vm.errorEvents.value as FeeCalculated
        // The Pair compares the price and the owner id in one assertion.
        assertEquals(45000L to "u1", fee.result.price to fee.ownerId)
    }

    @Test
    fun aDepositKeptBeforeLoginIsSentAfterIt() {
        token = (signIn() as app.core.platform.ApiSuccess).data.accessToken
        val wallet = WalletViewModel(api, session, connectivity)
        // The amount is given in Persian digits, and the POS result is submitted while a session
        // exists.
        wallet.submitPosPayment(PosResult("ok", "5000", "", "", "", "rrn1", "tr1", "6037****1234", "", "", "T1", ""), "۵۰۰۰", "09120000002")
        // Waits until the deposit has been kept as pending in the session store.
        await { runBlocking { session.pendingWalletDepositFlow.first() } != null }
        // Creating PendingDepositViewModel alone is what sends the kept deposit; no method is
        // called before the wait below.
        val pending = PendingDepositViewModel(api, session, connectivity)
        await { runBlocking { session.pendingWalletDepositFlow.first() } == null }
        assertEquals(50000L, server.table("wallets").first { it["user"] == JsonPrimitive("u2") }["balance"]!!.jsonPrimitive.long)
        pending.resetAuthState()
    }
}
