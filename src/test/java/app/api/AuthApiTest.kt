package app.api

import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.LoginRequest
import ir.ralbeto.app.data.remote.dto.VerifyRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

/** The app's AuthApi against the stand-in server: config, a code by SMS, a wrong code and the right one. */
class AuthApiTest {
    private val server = StandInServer.start()
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AuthApi::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun signsInWithTheSentCodeAndRefusesAWrongOne() = runBlocking {
        assertEquals("otpSms", api.getAppConfig().body()!!.data!!.defaultAuthType)

        val mobile = "09120000001"
        assertEquals(120, api.sendOtpSms(LoginRequest(mobile)).body()!!.data!!.resendDelay)

        val wrong = api.checkOtp(VerifyRequest(mobile, "00000"))
        assertEquals(400, wrong.code())
        assertEquals(2020, json.decodeFromString<BaseResponse<Unit>>(wrong.errorBody()!!.string()).code)

        val signedIn = api.checkOtp(VerifyRequest(mobile, server.lastOtp(mobile)!!)).body()!!
        assertTrue(signedIn.success && signedIn.data!!.accessToken.isNotBlank())
    }
}
