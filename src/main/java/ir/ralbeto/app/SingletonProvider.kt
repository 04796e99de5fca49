package ir.ralbeto.app

import app.api.ApiService
import auth.AuthContextHelper
import app.auth2.AuthInterceptor
import app.data.settings.CacheControlInterceptor
import app.data.settings.JsonConfigurator
import config.dataStore
import converter.BytesConverterFactory
import core.HttpClientSetup
import core.JsonFactory
import di.Provider
import api.session.BaseUrlInterceptor
import api.session.DomainHealthChecker
import api.session.SessionBaseUrlManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import platform.AuthRefresher
import app.core.platform.ConnectivityObserver
import platform.NotificationTokenSource
import app.api.AuthApi
import app.api.CarApi
import app.api.CarListApi
import app.api.DeviceApi
import app.api.GroupApi
import remote.NajaApi
import app.api.NotificationApi
import app.api.ParkingApi
import app.api.WalletApi
import app.remote.AuthRepository
import repository.CarListRepository
import repository.DeviceRepository
import app.remote.ErrorMessageMapper
import repository.GroupRepository
import repository.NotificationRepository
import app.remote.ParkingRepository
import repository.SessionRepository
import app.remote.TrafficRepository
import repository.WalletRepository
import retrofit2.Retrofit
import runtime.AccountRoute
import app.socket.SocketClient
import service.SupportJobs
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.data.settings.SessionPrefsHolder
import app.session.SessionManager
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Builds the object for one index of the application graph; each index maps to one type, and an
 * unknown index throws AssertionError.
 */
class SingletonProvider(private val component: ApplicationComponentImpl, private val index: Int) : Provider<Any?> {
    override fun get(): Any? {
        val impl = component
        return when (index) {
            0 -> TokenManager(impl.contextModule.context, impl.authSessionManagerProvider.get())
            1 -> AuthSessionManager()
            2 -> AppPreferences(impl.contextModule.context)
            // Service interfaces at indices 3, 15, 21, 26, 30, 32, 34, 38 and 40 all come from the
            // one index-4 Retrofit instance and share its client.
            3 -> impl.retrofitProvider.get().create(ApiService::class.java)
            4 -> {
                val client = impl.okHttpClientProvider.get()
                val json = impl.jsonProvider.get()
                // Retrofit resolves relative endpoint paths against this base URL, so it must keep
                // its trailing slash.
                Retrofit.Builder()
                    .baseUrl("https://api.service.example/api/v1.0.0/")
                    .client(client)
                    .addConverterFactory(
                        BytesConverterFactory(
                            "application/json".toMediaType(),
                            AccountRoute(5, json)
                        )
                    )
                    .build()
            }
            // Interceptors run in the order added. The base URL is rewritten first, so later
            // interceptors see the final host, and logging runs last to see the headers added
            // before it.
            5 -> {
                val authInterceptor = impl.authInterceptorProvider.get()
                val baseUrlInterceptor = impl.baseUrlInterceptorProvider.get()
                val cache = impl.cacheProvider.get()
                val apiCacheInterceptor = impl.cacheControlInterceptorProvider.get()
                // Level NONE logs nothing. The redactions only take effect if the level is raised,
                // and then they keep credentials and cookies out of the log.
                val logging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                    redactHeader("Authorization")
                    redactHeader("Cookie")
                    redactHeader("Set-Cookie")
                }
                val client = OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(baseUrlInterceptor)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(apiCacheInterceptor)
                    .addInterceptor(logging)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .build()
                HttpClientSetup.install(client)
                client
            }
            6 -> AuthInterceptor(
                impl.tokenManagerProvider.get(),
                impl.appPreferencesProvider.get(),
                impl.sessionBaseUrlManagerProvider.get(),
                impl.authSessionManagerProvider.get(),
                impl.authContextHelperProvider.get()
            )
            7 -> SessionBaseUrlManager(impl.domainHealthCheckerProvider.get())
            8 -> DomainHealthChecker()
            9 -> AuthContextHelper(impl.contextModule.context)
            10 -> BaseUrlInterceptor(impl.sessionBaseUrlManagerProvider.get())
            // 20971520 bytes is 20 × 1024 × 1024, a 20 MiB response cache.
            11 -> Cache(File(impl.contextModule.context.cacheDir, "service_http_cache"), 20971520L)
            12 -> CacheControlInterceptor()
            13 -> JsonFactory.create(JsonConfigurator)
            14 -> CarListRepository(impl.carListApiProvider.get())
            15 -> impl.retrofitProvider.get().create(CarListApi::class.java)
            16 -> SessionPrefsHolder(impl.dataStoreProvider.get(), impl.appScopeProvider.get())
            17 -> impl.contextModule.context.dataStore
            // SupervisorJob keeps one failing child from cancelling the scope or its siblings;
            // work runs on the IO dispatcher.
            18 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
            19 -> ConnectivityObserver(impl.contextModule.context, impl.appScopeProvider.get())
            20 -> TrafficRepository(impl.carApiProvider.get(), impl.najaApiProvider.get())
            21 -> impl.retrofitProvider.get().create(CarApi::class.java)
            22 -> impl.najaRetrofitProvider.get().create(NajaApi::class.java)
            // Same setup as index 4, but built on the separate najaOkHttpClient.
            23 -> {
                val client = impl.najaOkHttpClientProvider.get()
                val json = impl.jsonProvider.get()
                Retrofit.Builder()
                    .baseUrl("https://api.service.example/api/v1.0.0/")
                    .client(client)
                    .addConverterFactory(
                        BytesConverterFactory(
                            "application/json".toMediaType(),
                            AccountRoute(5, json)
                        )
                    )
                    .build()
            }
            // newBuilder keeps the interceptors and cache of the index-5 client, so auth and
            // base-URL rewriting still apply; only the listed settings differ.
            24 -> {
                // Derived client: no retries or redirects, longer read and call timeouts
                val client = impl.okHttpClientProvider.get().newBuilder()
                    .retryOnConnectionFailure(false)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(2L, TimeUnit.MINUTES)
                    .callTimeout(2L, TimeUnit.MINUTES)
                    .build()
                HttpClientSetup.install(client)
                client
            }
            25 -> DeviceRepository(impl.deviceApiProvider.get())
            26 -> impl.retrofitProvider.get().create(DeviceApi::class.java)
            27 -> SessionManager(impl.sessionPrefsHolderProvider.get(), impl.connectivityObserverProvider.get())
            28 -> SessionRepository(impl.sessionManagerProvider.get(), impl.apiServiceProvider.get())
            29 -> AuthRepository(
                impl.authApiProvider.get(),
                impl.appPreferencesProvider.get(),
                impl.okHttpClientProvider.get(),
                impl.contextModule.context
            )
            30 -> impl.retrofitProvider.get().create(AuthApi::class.java)
            31 -> NotificationRepository(impl.notificationApiProvider.get(), impl.jsonProvider.get())
            32 -> impl.retrofitProvider.get().create(NotificationApi::class.java)
            33 -> WalletRepository(impl.walletApiProvider.get(), impl.appPreferencesProvider.get())
            34 -> impl.retrofitProvider.get().create(WalletApi::class.java)
            35 -> AuthRefresher(impl.authApiProvider.get())
            36 -> NotificationTokenSource(
                impl.parkingRepositoryProvider.get(),
                impl.tokenManagerProvider.get(),
                impl.appPreferencesProvider.get()
            )
            37 -> ParkingRepository(impl.parkingApiProvider.get())
            38 -> impl.retrofitProvider.get().create(ParkingApi::class.java)
            39 -> GroupRepository(impl.groupApiProvider.get())
            40 -> impl.retrofitProvider.get().create(GroupApi::class.java)
            41 -> SocketClient(impl.contextModule.context)
            42 -> SupportJobs(impl.contextModule.context)
            43 -> ErrorMessageMapper(
                impl.contextModule.context,
                impl.apiServiceProvider.get(),
                impl.jsonProvider.get()
            )
            else -> throw AssertionError(index)
        }
    }
}
