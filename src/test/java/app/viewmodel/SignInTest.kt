package app.viewmodel

import android.os.Looper
import app.api.AuthApi
import app.api.NotificationApi
import app.api.ReferralApi
import app.api.WalletApi
import app.core.platform.ErrorState
import app.core.platform.FcmTokenSync
import app.core.platform.LoadingState
import app.core.platform.RemoteLogger
import app.core.platform.SuccessState
import app.remote.ApiErrorMapper
import app.remote.ApiErrorMapper2
import app.remote.AuthRepository
import app.remote.NotificationApiErrorMapper
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen
import ir.ralbeto.app.ui.theme.RalbeToTheme
import navigation.OtpVerificationRoute
import navigation.PhoneInputComposable
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.time.Duration
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Sign-in through AuthViewModel against the stand-in server: code by SMS, password, device check, new password, identity, sign-out. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SignInTest {
    private val server = AppLaunch.prepare()
    private val context = AppLaunch.context
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
    private val preferences = AppPreferences(context)
    private val tokens = TokenManager(context, AuthSessionManager())

    // The stored access token goes with each call, as the app's own interceptor sends it.
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val token = runBlocking { tokens.getAccessToken() }
        val request = chain.request().newBuilder()
        if (token != null) request.header("Authorization", "Bearer $token")
        chain.proceed(request.build())
    }.build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
    private val authApi = retrofit.create(AuthApi::class.java)
    private val viewModel = AuthViewModel(
        AuthRepository(authApi, preferences, OkHttpClient(), context),
        ApiErrorMapper2(retrofit.create(ReferralApi::class.java), json),
        ApiErrorMapper(retrofit.create(WalletApi::class.java), preferences),
        tokens,
        preferences,
        AuthSessionManager(),
        RemoteLogger(authApi),
        FcmTokenSync(NotificationApiErrorMapper(retrofit.create(NotificationApi::class.java)), tokens, preferences),
        context
    )

    // Runs the main looper, its clock along, until the condition holds (the calls answer on
    // OkHttp's threads).
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @get:Rule
    val rule = createComposeRule()

    // The code's countdown ticks on the main looper; stopped so that later tests find it idle.
    @After
    fun stopCountdown() = viewModel.resetCountdown()

    @Test
    fun phoneAndCodeScreensSendTheCodeSignInAndGoBackToTheNumber() {
        val mobile = "09121114455"
        rule.setContent {
            RalbeToTheme {
                val navController = rememberNavController()
                NavHost(navController, "login_screen") {
                    composable("login_screen") { PhoneInputComposable(viewModel, {}, navController) }
                    composable("otp_screen/{phoneNumber}") { OtpVerificationRoute(viewModel, {}, navController) }
                }
            }
        }
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(mobile)
        rule.onNodeWithText("get_one_time_password").performClick()
        waitFor { rule.onAllNodesWithText("edit_number").fetchSemanticsNodes().isNotEmpty() }

        rule.onAllNodes(hasSetTextAction())[0].performTextInput(server.lastOtp(mobile)!!)
        rule.onNodeWithText("check").performClick()
        waitFor { rule.onAllNodesWithText("verified").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(viewModel.verifyOtpState.value is SuccessState<*>)

        // Back to the number: the code already used does not open the code screen again.
        rule.onNodeWithText("edit_number").performClick()
        waitFor { rule.onAllNodesWithText("get_one_time_password").fetchSemanticsNodes().isNotEmpty() }
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("edit_number").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun codeSignInChecksLengthShowsTheServersErrorAndSignsANewUserUp() {
        val mobile = "09121112233"
        viewModel.requestOtp(mobile)
        waitFor { viewModel.otpSent.value && viewModel.countdown.value > 0 }

        // The code must be 5 digits before anything is sent.
        viewModel.submitOtp("123")
        assertEquals("کد تایید را کامل وارد کنید", (viewModel.verifyOtpState.value as ErrorState<*>).message)

        viewModel.submitOtp("00000")
        waitFor { viewModel.verifyOtpState.value is ErrorState<*> }
        val wrong = viewModel.verifyOtpState.value as ErrorState<*>
        assertTrue(wrong.message.isNotBlank() && wrong.message != "کد تایید را کامل وارد کنید")

        // Persian digits are converted before the check.
        val code = server.lastOtp(mobile)!!.map { "۰۱۲۳۴۵۶۷۸۹"[it - '0'] }.joinToString("")
        viewModel.submitOtp(code)
        waitFor { viewModel.needsSignup.value }
        assertTrue(viewModel.loginResultState.value is SuccessState<*>)
        assertTrue(runBlocking { tokens.getRefreshToken() }!!.isNotBlank())

        // A weak password gets the password rule text from the validation error.
        viewModel.setPassword("abc")
        waitFor { viewModel.registrationState.value is ErrorState<*> }
        assertEquals("رمز عبور باید حداقل ۸ کاراکتر و شامل حرف بزرگ، حرف کوچک، عدد و نماد باشد", (viewModel.registrationState.value as ErrorState<*>).message)
        viewModel.setPassword("Strong123!")
        waitFor { viewModel.registrationState.value is SuccessState<*> }
    }

    @Test
    fun missedCallCodeSignsIn() {
        val mobile = "09121116677"
        viewModel.requestMissedCall(mobile)
        waitFor { viewModel.otpSent.value }
        viewModel.submitOtp(server.lastOtp(mobile)!!)
        waitFor { viewModel.loginResultState.value is SuccessState<*> }
    }

    @Test
    fun passwordSignInRefusesWrongPasswordAndBlockedUsers() {
        viewModel.passwordLogin("09120000001", "wrong")
        waitFor { viewModel.loginResultState.value is ErrorState<*> }
        assertEquals("Wrong username or password", (viewModel.loginResultState.value as ErrorState<*>).message)

        viewModel.passwordLogin("09120000003", "Secret789")
        waitFor { (viewModel.loginResultState.value as? ErrorState<*>)?.code == 2041 }

        // A device that must be verified first: the credentials wait for the next step.
        viewModel.passwordLogin("09120000002", "Secret456")
        waitFor { (viewModel.loginResultState.value as? ErrorState<*>)?.code == 2040 }
        assertEquals(UserPassLoginRoute("09120000002", "Secret456"), viewModel.userPassLoginRoute.value)

        viewModel.passwordLogin("09120000001", "Secret123")
        waitFor { viewModel.loginResultState.value is SuccessState<*> }
        assertTrue(viewModel.loginResultState.value !is LoadingState<*>)
    }

    @Test
    fun deviceCheckSendsACodeToTheMobileAndBlockedAccountsAreRefused() {
        viewModel.verifyDevice("9120000003")
        waitFor { (viewModel.verifyDeviceState.value as? ErrorState<*>)?.code == 2041 }
        viewModel.verifyDevice("۹۱۲۰۰۰۰۰۰۱")
        waitFor { viewModel.verifyDeviceState.value is SuccessState<*> }
        assertTrue(server.lastOtp("09120000001") != null && viewModel.otpSent.value)
    }

    @Test
    fun identityIsSavedAndVerifiedThenSignOutEndsTheSession() {
        val events = mutableListOf<UiEvent>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEvents.collect { events += it } }
        viewModel.passwordLogin("09120000001", "Secret123")
        waitFor { viewModel.loginResultState.value is SuccessState<*> }

        // A malformed national code is refused by the server's validation.
        viewModel.submitNationalInfo("123", "1370/01/01")
        waitFor { viewModel.nationalInfoState.value is ErrorState<*> }
        viewModel.submitNationalInfo("0012345678", "1370/01/01")
        waitFor { viewModel.userProfile.value?.user?.nationalInfoVerified == true }

        viewModel.logout()
        waitFor { LogoutEvent in events }
        collecting.cancel()
        assertEquals(null, runBlocking { tokens.getRefreshToken() })
    }
}
