package app.viewmodel

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.api.AuthApi
import app.api.NotificationApi
import app.api.ReferralApi
import app.api.WalletApi
import app.core.platform.FcmTokenSync
import app.core.platform.RemoteLogger
import app.core.platform.SuccessState
import app.navigation.DashboardClickHandler
import app.navigation.RootRoute
import app.remote.ApiErrorMapper
import app.remote.ApiErrorMapper2
import app.remote.AuthRepository
import app.remote.NotificationApiErrorMapper
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.ui.lambdas.NotificationMessage
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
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
import java.time.Duration

/** The home tab's wallet and transactions, and the dashboard's tiles and their routing, through AuthViewModel against the stand-in server. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class HomeTabsTest {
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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun signIn() {
        viewModel.passwordLogin("09120000001", "Secret123")
        waitFor { viewModel.loginResultState.value is SuccessState<*> }
        viewModel.loadHomeData()
    }

    @Test
    fun homeShowsTheBalanceAndTheTransactionsAndStopsPagingAtTheEnd() {
        signIn()
        waitFor { viewModel.walletBalance.value != null && viewModel.homeState.value is SuccessState<*> && !viewModel.isRefreshing.value }
        assertEquals(250000L, viewModel.walletBalance.value)
        val firstPage = (viewModel.homeState.value as SuccessState<*>).data as WalletTransactionData
        assertEquals(listOf("payment", "deposit"), firstPage.transaction.map { it.action })

        // The second page is empty: the list stays as it is and paging stops.
        viewModel.loadMoreTransactions()
        waitFor { !viewModel.isLoadingMore.value }
        assertEquals(2, ((viewModel.homeState.value as SuccessState<*>).data as WalletTransactionData).transaction.size)
    }

    @Test
    fun dashboardTilesRouteToTheirScreensAndDisabledTilesShowTheirBanner() {
        signIn()
        waitFor { viewModel.dashboardState.value.items.size == 4 }
        val tiles = viewModel.dashboardState.value.items.associateBy { it.id }

        val navController = NavHostController(context)
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "dashboard_screen") {
            composable("dashboard_screen") {}
            composable("my_groups_screen") {}
        }
        val routes = mutableListOf<RootRoute>()
        val banner = mutableStateOf<NotificationMessage?>(null)
        val onClick = DashboardClickHandler({ routes += it }, navController, mutableStateOf("fa"), banner)

        onClick(tiles.getValue("charging"))
        assertEquals("این سرویس در حال حاضر در دسترس نیست.", banner.value?.message)
        onClick(tiles.getValue("recharge"))
        assertEquals(listOf(RootRoute.Recharge), routes)
        onClick(tiles.getValue("groups"))
        assertEquals("my_groups_screen", navController.currentDestination?.route)
    }
}
