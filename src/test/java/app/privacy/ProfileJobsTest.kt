package app.privacy

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.viewmodel.ThemeMode
import ir.ralbeto.app.ui.features.profile.ProfileScreen
import ir.ralbeto.app.ui.features.profile.account.AccountDetailsScreen
import ir.ralbeto.app.ui.features.profile.privacy.PrivacyScreen
import ir.ralbeto.app.ui.theme.RalbeToTheme
import androidx.compose.runtime.mutableStateOf
import org.junit.Rule
import app.api.AuthApi
import app.api.DeviceApi
import app.api.NotificationApi
import app.api.ReferralApi
import app.api.WalletApi
import app.core.platform.ErrorState
import app.core.platform.FcmTokenSync
import app.core.platform.RemoteLogger
import app.core.platform.SuccessState
import app.referral.ui.ReferralViewModel
import app.remote.ApiErrorMapper
import app.remote.ApiErrorMapper2
import app.remote.AuthRepository
import app.remote.CarApiErrorMapper
import app.remote.NotificationApiErrorMapper
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.data.remote.dto.DeviceDto
import ir.ralbeto.app.data.remote.dto.NotificationDto
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import viewmodel.PrivacyViewModel
import java.time.Duration

/** Devices, password, referral and the inbox through their view models against the stand-in server, signed in as a seeded user. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ProfileJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private val server = AppLaunch.prepare()
    private val context = AppLaunch.context
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
    private val preferences = AppPreferences(context)
    private val tokens = TokenManager(context, AuthSessionManager())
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
    private val repository = AuthRepository(authApi, preferences, OkHttpClient(), context)
    private val referrals = ApiErrorMapper2(retrofit.create(ReferralApi::class.java), json)
    private val notifications = NotificationApiErrorMapper(retrofit.create(NotificationApi::class.java))
    private val auth = AuthViewModel(
        repository, referrals, ApiErrorMapper(retrofit.create(WalletApi::class.java), preferences), tokens, preferences,
        AuthSessionManager(), RemoteLogger(authApi), FcmTokenSync(notifications, tokens, preferences), context
    )

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun signIn(mobile: String, password: String) {
        auth.passwordLogin(mobile, password)
        waitFor { auth.loginResultState.value is SuccessState<*> }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ActiveDevicesViewModel.devices() = (uiState.value as? SuccessState<*>)?.data as List<DeviceDto>?

    @Test
    fun activeDevicesListsSessionsEndsOneThenAllOthers() {
        signIn("09120000001", "Secret123")
        val viewModel = ActiveDevicesViewModel(CarApiErrorMapper(retrofit.create(DeviceApi::class.java)))
        waitFor { viewModel.devices()?.any { it.id == "d1" } == true }
        val before = viewModel.devices()!!
        assertEquals(1, before.count { it.isCurrent == true })

        val rows = before.toActiveDeviceUiModels("en")
        assertTrue(rows.first().isCurrent)
        viewModel.terminateDevice(rows.first { it.id == "d1" })
        waitFor { viewModel.deviceAction.value is SuccessState<*> && viewModel.devices()?.none { it.id == "d1" } == true }

        viewModel.terminateAllOtherDevices()
        waitFor { viewModel.revokeState.value is SuccessState<*> && viewModel.devices()?.size == 1 }
        assertTrue(viewModel.devices()!!.single().isCurrent == true)
    }

    @Test
    fun passwordChangeRefusesAWrongOneAndResetByCodeSetsANewOne() {
        signIn("09120000001", "Secret123")
        val viewModel = PrivacyViewModel(repository)
        viewModel.loadUserInfo()
        waitFor { viewModel.userInfo.value != null }

        viewModel.changePassword("wrong", "NewPass123")
        waitFor { viewModel.changePasswordState.value is ErrorState<*> }
        assertEquals("The current password is wrong", (viewModel.changePasswordState.value as ErrorState<*>).message)

        viewModel.requestOtp()
        waitFor { viewModel.requestOtpState.value is SuccessState<*> && viewModel.resendSeconds.value > 0 }
        viewModel.verifyOtp(server.lastOtp("09120000001")!!)
        waitFor { viewModel.otpVerified.value }
        viewModel.resetPassword("Reset1234", "Reset1234")
        waitFor { viewModel.changePasswordState.value is SuccessState<*> }

        // The new password is the current one now.
        viewModel.resetChangePasswordState()
        viewModel.changePassword("Reset1234", "Secret123")
        waitFor { viewModel.changePasswordState.value is SuccessState<*> }
    }

    @Test
    fun referralShowsMyCodeAndTheInvitedUsers() {
        signIn("09120000001", "Secret123")
        val viewModel = ReferralViewModel(referrals)
        waitFor { !viewModel.uiStateFlow.value.isLoading }
        val state = viewModel.uiStateFlow.value
        assertEquals("ALI100", state.referralCode)
        assertEquals("0912***4567", state.rewardedInvites.single().mobile)
        assertEquals(null, state.errorMessage)
    }

    @Test
    fun openingANotificationMarksItRead() {
        signIn("09120000001", "Secret123")
        val viewModel = NotificationsViewModel(notifications)
        @Suppress("UNCHECKED_CAST")
        fun list() = (viewModel.uiState.value as? SuccessState<*>)?.data as List<NotificationDto>?
        waitFor { list()?.any { it.id == "n2" } == true }
        val unread = list()!!.count { !it.isRead }

        viewModel.markAsRead(list()!!.first { it.id == "n2" })
        waitFor { list()!!.first { it.id == "n2" }.isRead }
        assertEquals(unread - 1, list()!!.count { !it.isRead })
    }

    @Test
    fun profileAccountDetailsAndPrivacyShowTheSignedInUser() {
        signIn("09120000001", "Secret123")
        auth.onResume()
        waitFor { auth.userProfile.value != null }
        val user = auth.userProfile.value!!
        val page = mutableStateOf("profile")
        val opened = mutableListOf<String>()
        rule.setContent {
            RalbeToTheme {
                when (page.value) {
                    "profile" -> ProfileScreen(user, null, null, language = "en", onLogoutClick = {}, onNavigateTo = { opened += it })
                    "account" -> AccountDetailsScreen(user, "en", ThemeMode.SYSTEM, {}, onBackClick = {})
                    else -> PrivacyScreen("en", null, {}, { opened += "password" }, { opened += "devices" })
                }
            }
        }
        rule.onNodeWithText("علی احمدی").assertExists()

        page.value = "account"
        rule.onNodeWithText("Account details").assertExists()
        rule.onNodeWithText("0012345678").assertExists()

        page.value = "privacy"
        rule.onNodeWithText("Password").performClick()
        rule.onNodeWithText("Active devices").performClick()
        assertEquals(listOf("password", "devices"), opened)
    }
}
