package app.remote

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.session2.AppPreferences
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ir.ralbeto.app.AppTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** J19: a wallet recharge through the gateway link, against the stand-in server and its gateway page. */
@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class WalletRechargeTest {
    private val server = StandInServer.start()
    private val json = Json { ignoreUnknownKeys = true }
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun stop() = server.stop()

    private fun walletRepository(): ApiErrorMapper {
        val login = Request.Builder().url(server.baseUrl + "auth/userpass")
            .post("""{"authType":"userPass","username":"09120000001","password":"Secret123"}""".toRequestBody("application/json".toMediaType()))
            .build()
        val body = http.newCall(login).execute().use { it.body!!.string() }
        val token = json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        return ApiErrorMapper(retrofit.create(WalletApi::class.java), AppPreferences(ApplicationProvider.getApplicationContext()))
    }

    private fun balance(repository: ApiErrorMapper): Long? =
        runBlocking { repository.api.getWallet() }.body()!!.data!!.wallet!!.balance

    @Test
    fun payingOnTheGatewayReturnsToTheAppAndRaisesTheBalance() = runBlocking {
        val repository = walletRepository()
        val before = balance(repository)!!
        val link = (with(WalletRechargeFlow()) { repository.initWalletRecharge(50_000) }.toList().last() as SuccessState<*>).data as String
        assertTrue(link, link.startsWith(server.origin + "/gateway?token="))

        // The bank's page offers "pay"; paying sends the browser back through the app's payment link.
        server.gatewayPays = true
        val page = http.newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() }
        val pay = Regex("id=\"pay\" href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        val back = http.newCall(Request.Builder().url(server.origin + pay).build()).execute().use { it.header("Location")!! }
        assertTrue(back, back.startsWith("ralbeto://payment?status=success"))
        assertEquals(before + 50_000, balance(repository))
    }

    @Test
    fun anAmountBelowTheLeastShowsTheRechargeError() = runBlocking {
        // The server rejects the field without a top-level message, so the flow's own text shows.
        val states = with(WalletRechargeFlow()) { walletRepository().initWalletRecharge(500) }.toList()
        assertEquals("خطا در ایجاد جلسه پرداخت", (states.last() as ErrorState<*>).message)
    }
}
