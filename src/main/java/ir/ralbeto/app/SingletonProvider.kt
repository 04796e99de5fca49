/*
 * Creates application-wide objects, one type per integer index, by pulling each dependency from
 * the component's other providers and casting it to the expected type. The network stack builds up
 * in layers: the Json and disk cache feed the main OkHttpClient at index 5 together with the
 * interceptor providers. Index 4 wraps that client in a Retrofit, and most API interfaces are
 * generated from it. Index 24 derives a second client from the main one, and index 23 wraps it in
 * its own Retrofit for CarListApi. Each call to get builds a new object, so whether an instance is
 * shared depends on how the component wraps these providers.
 */
package ir.ralbeto.app

import android.content.Context
import api.session.BaseUrlInterceptor
import api.session.DomainHealthChecker
import api.session.SessionBaseUrlManager
import app.api.ApiService
import app.api.AuthApi
import app.api.CarApi
import app.api.CarListApi
import app.api.DeviceApi
import app.api.GroupApi
import app.api.NotificationApi
import app.api.ParkingApi
import app.api.ReferralApi
import app.api.WalletApi
import app.auth2.AuthInterceptor
import app.auth2.TextSanitizer
import app.core.platform.ConnectivityObserver
import app.core.platform.FcmTokenSync
import app.core.platform.RemoteLogger
import app.data.settings.CacheControlInterceptor
import app.data.settings.JsonConfigurator
import app.data.settings.dataStore
import app.remote.ApiErrorMapper
import app.remote.ApiErrorMapper2
import app.remote.AuthRepository
import app.remote.CarApiErrorMapper
import app.remote.CarSpecsLoader
import app.remote.ErrorMessageMapper
import app.remote.NotificationApiErrorMapper
import app.remote.ParkingRepository
import app.remote.ResponseParser
import app.remote.TrafficRepository
import app.session.SessionManager
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.socket.SocketClient
import app.wifi.WifiScanManager
import app.wifi.WifiScanScheduler
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Builds the object for one index of the application graph; each index maps to one type, and an
 * unknown index throws AssertionError. The indices are the ones [ApplicationComponentImpl] gives
 * its providers.
 */
class SingletonProvider(private val component: ApplicationComponentImpl, private val index: Int) : Provider<Any?> {
    /**
     * The application Context is resolved on every call, even for indices that never use it,
     * before dispatching on the index.
     */
    override fun get(): Any? {
        val impl = component
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(impl.applicationContextModule)
        return when (index) {
            // Several objects here ask authSessionManagerProvider for an AuthSessionManager,
            // including TokenManager and AuthInterceptor. They share one instance only if the
            // component scopes that provider.
            0 -> TokenManager(context, impl.authSessionManagerProvider.get() as AuthSessionManager)
            1 -> AuthSessionManager()
            2 -> AppPreferences(context)
            // The API interfaces at 3, 15, 21, 26, 30, 32, 34, 38 and 40 are all generated from
            // the Retrofit behind retrofitProvider. Only CarListApi at 22 uses
            // najaRetrofitProvider.
            3 -> retrofit(impl.retrofitProvider).create(ApiService::class.java)
            // apiBaseUrl reads the primary origin's current value once and resolves the relative
            // path against it, so this Retrofit keeps that base URL even if the primary value
            // later changes. The `!!` throws if the resolution yields no valid URL.
            4 -> {
                val client = impl.okHttpClientProvider.get() as OkHttpClient
                val json = impl.jsonProvider.get() as Json
                // Retrofit resolves relative endpoint paths against this base URL, so it must keep
                // its trailing slash. Its origin is the primary one, so BaseUrlInterceptor
                // recognises the requests and can move them to the secondary origin.
                Retrofit.Builder()
                    .baseUrl(apiBaseUrl(impl))
                    .client(client)
                    .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                    .build()
            }
            5 -> {
                val authInterceptor = impl.authInterceptorProvider.get() as AuthInterceptor
                val baseUrlInterceptor = impl.baseUrlInterceptorProvider.get() as BaseUrlInterceptor
                val cache = impl.cacheProvider.get() as Cache
                val apiCacheInterceptor = impl.cacheControlInterceptorProvider.get() as CacheControlInterceptor
                // At Level.NONE the logging interceptor writes nothing. The redacted headers
                // matter only if the level is raised, and then their values are masked in the
                // output.
                val logging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                    redactHeader("Authorization")
                    redactHeader("Cookie")
                    redactHeader("Set-Cookie")
                }
                // Application interceptors run in the order added. The base URL is rewritten
                // first, so AuthInterceptor sees the final URL; cache-control handling comes next,
                // and logging sees the request last. Connect, read and write timeouts are 20
                // seconds each, and failed connections are retried.
                OkHttpClient.Builder()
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
            }
            6 -> AuthInterceptor(
                impl.tokenManagerProvider.get() as TokenManager,
                impl.appPreferencesProvider.get() as AppPreferences,
                impl.sessionBaseUrlManagerProvider.get() as SessionBaseUrlManager,
                impl.authSessionManagerProvider.get() as AuthSessionManager,
                impl.authContextHelperProvider.get() as TextSanitizer
            )
            7 -> SessionBaseUrlManager(impl.domainHealthCheckerProvider.get() as DomainHealthChecker)
            8 -> DomainHealthChecker()
            9 -> TextSanitizer(context)
            10 -> BaseUrlInterceptor(impl.sessionBaseUrlManagerProvider.get() as SessionBaseUrlManager)
            // 20971520 bytes is 20 × 1024 × 1024, a 20 MiB size limit for the HTTP cache kept
            // under the app's cache directory.
            11 -> Cache(File(context.cacheDir, "service_http_cache"), 20971520L)
            12 -> CacheControlInterceptor()
            13 -> Json(builderAction = JsonConfigurator)
            14 -> CarApiErrorMapper(impl.deviceApiProvider.get() as DeviceApi)
            15 -> retrofit(impl.retrofitProvider).create(DeviceApi::class.java)
            16 -> SessionManager(impl.dataStoreProvider.get() as androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>, impl.appScopeProvider.get() as CoroutineScope)
            17 -> context.dataStore
            // SupervisorJob stops one failed child coroutine from cancelling the scope's other
            // children, and Dispatchers.IO runs the scope's work on the IO thread pool.
            18 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
            19 -> ConnectivityObserver(context, impl.appScopeProvider.get() as CoroutineScope)
            20 -> ResponseParser(impl.carApiProvider.get() as CarApi, impl.carListApiProvider.get() as CarListApi)
            21 -> retrofit(impl.retrofitProvider).create(CarApi::class.java)
            22 -> retrofit(impl.najaRetrofitProvider).create(CarListApi::class.java)
            // Same setup as index 4, but built on the separate index-24 client.
            23 -> {
                val client = impl.najaOkHttpClientProvider.get() as OkHttpClient
                val json = impl.jsonProvider.get() as Json
                Retrofit.Builder()
                    .baseUrl(apiBaseUrl(impl))
                    .client(client)
                    .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                    .build()
            }
            // newBuilder keeps the main client's interceptors, cache and connection pool, so these
            // requests still pass through the base URL and auth interceptors. Only the settings
            // listed below differ.
            24 -> {
                // Derived client: no retries or redirects, longer read and call timeouts
                (impl.okHttpClientProvider.get() as OkHttpClient).newBuilder()
                    .retryOnConnectionFailure(false)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(2L, TimeUnit.MINUTES)
                    .callTimeout(2L, TimeUnit.MINUTES)
                    .build()
            }
            25 -> ErrorMessageMapper(impl.groupApiProvider.get() as GroupApi)
            26 -> retrofit(impl.retrofitProvider).create(GroupApi::class.java)
            27 -> SocketClient(
                impl.sessionManagerProvider.get() as SessionManager,
                impl.connectivityObserverProvider.get() as ConnectivityObserver
            )
            28 -> TrafficRepository(impl.socketClientProvider.get() as SocketClient, impl.apiServiceProvider.get() as ApiService)
            // AuthRepository receives the main OkHttpClient itself alongside AuthApi, so any
            // requests it sends directly pass through the same interceptor chain.
            29 -> AuthRepository(
                impl.authApiProvider.get() as AuthApi,
                impl.appPreferencesProvider.get() as AppPreferences,
                impl.okHttpClientProvider.get() as OkHttpClient,
                context
            )
            30 -> retrofit(impl.retrofitProvider).create(AuthApi::class.java)
            31 -> ApiErrorMapper2(impl.referralApiProvider.get() as ReferralApi, impl.jsonProvider.get() as Json)
            32 -> retrofit(impl.retrofitProvider).create(ReferralApi::class.java)
            33 -> ApiErrorMapper(impl.walletApiProvider.get() as WalletApi, impl.appPreferencesProvider.get() as AppPreferences)
            34 -> retrofit(impl.retrofitProvider).create(WalletApi::class.java)
            35 -> RemoteLogger(impl.authApiProvider.get() as AuthApi)
            36 -> FcmTokenSync(
                impl.notificationApiErrorMapperProvider.get() as NotificationApiErrorMapper,
                impl.tokenManagerProvider.get() as TokenManager,
                impl.appPreferencesProvider.get() as AppPreferences
            )
            37 -> NotificationApiErrorMapper(impl.notificationApiProvider.get() as NotificationApi)
            38 -> retrofit(impl.retrofitProvider).create(NotificationApi::class.java)
            39 -> ParkingRepository(impl.parkingApiProvider.get() as ParkingApi)
            40 -> retrofit(impl.retrofitProvider).create(ParkingApi::class.java)
            41 -> WifiScanManager(context)
            42 -> WifiScanScheduler(context)
            43 -> CarSpecsLoader(impl.apiServiceProvider.get() as ApiService)
            else -> throw AssertionError(index)
        }
    }

    /**
     * Casts whatever the provider returns to Retrofit. A provider that yields any other type fails
     * here with a ClassCastException.
     */
    private fun retrofit(provider: Provider<*>): Retrofit = provider.get() as Retrofit

    /** The primary origin (system property `api.origin` overrides it) plus the API's path. */
    private fun apiBaseUrl(impl: ApplicationComponentImpl): okhttp3.HttpUrl =
        (impl.domainHealthCheckerProvider.get() as DomainHealthChecker).primary.value.resolve("api/v1.0.0/")!!
}
