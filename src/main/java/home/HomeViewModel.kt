package home

import android.content.Context
import app.api.ApiService
import app.base.BaseViewModel
import app.core.platform.ConnectivityObserver
import app.remote.TrafficRepository
import app.session.SessionManager
import app.socket.SocketClient
import app.carsearch.ui.MenuItemComparator
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import ir.ralbeto.app.data.network.dto.DeviceInfoResponse
import ir.ralbeto.app.data.network.dto.InitResponse
import ir.ralbeto.app.data.network.dto.TileMenu
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * View model of the operator home screen. The graph creates it with the API, the session, the
 * live-traffic socket and repository, the connectivity observer and the application context.
 */
class HomeViewModel(
    val apiService: ApiService,
    val sessionManager: SessionManager,
    val socketClient: SocketClient,
    val trafficRepository: TrafficRepository,
    private val connectivityObserver: ConnectivityObserver,
    val context: Context,
) : BaseViewModel() {

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    /** One-off events for the home screen; the screen collects them while it is shown. */
    val events = MutableSharedFlow<Any>()

    private val state = MutableStateFlow(
        HomeUiState(
            mainGridItems = emptyList(), serviceGridItems = emptyList(), ralbetoTypographyUrl = null,
            complexName = null, userFirstName = null, userLastName = null, iconMap = emptyMap(), activeTraffics = emptyList()
        )
    )
    val uiState: StateFlow<HomeUiState> = state.asStateFlow()

    /** The gate paths' cars waiting to pay, as the live-traffic socket reports them. */
    val activeTraffics = trafficRepository._trafficStateView

    init {
        observeConnectivity()
        launch({ loadHomeData() }, true)
    }

    /** Loads again after an error. */
    fun refresh() {
        clearError()
        launch({ loadHomeData() }, true)
    }

    /** The init data and this device's info; both requests always run, and the init error is the one reported. */
    private suspend fun loadHomeData() {
        // When the device id flow holds no value, no device is asked for and no complex is shown.
        val deviceParam = sessionManager.deviceIdFlow.first()
        val initResult = ApiErrorHandler.safeCall { apiService.getInit() }
        val deviceInfoResult = if (deviceParam == null) ApiSuccess(DeviceInfoResponse()) else ApiErrorHandler.safeCall { apiService.getDeviceInfo(deviceParam) }
        if (initResult is ApiSuccess && deviceInfoResult is ApiSuccess) {
            applyInitData(initResult.data, deviceInfoResult.data)
        } else {
            val error = (initResult as? ErrorResult) ?: (deviceInfoResult as? ErrorResult)
            showError(error?.message ?: "خطا در دریافت اطلاعات", (error?.code ?: 0) >= 500)
        }
    }

    /**
     * Shows the main and service tiles, the icons, the complex and the user's name, caches them for
     * the other operator screens, and connects the live-traffic socket named in the configuration.
     */
    suspend fun applyInitData(init: InitResponse, deviceInfo: DeviceInfoResponse) {
        val iconMap = init.icon?.associate { it.name to it.url } ?: emptyMap()
        val complexName = deviceInfo.device?.complexName?.fa
        state.update {
            it.copy(
                mainGridItems = init.tileMenu.filter { tile -> tile.tile == "main" }.sortedWith(MenuItemComparator(2)),
                serviceGridItems = init.tileMenu.filter { tile -> tile.tile == "services" }.sortedWith(MenuItemComparator(8)),
                ralbetoTypographyUrl = init.configuration.ralbetoTypography,
                complexName = complexName,
                userFirstName = sessionManager.firstNameFlow.first(),
                userLastName = sessionManager.lastNameFlow.first(),
                iconMap = iconMap,
            )
        }
        sessionManager.saveInitData(
            Json.encodeToString(ListSerializer(TileMenu.serializer()), init.tileMenu),
            complexName ?: "\u0646\u0627\u0645 \u0645\u062c\u062a\u0645\u0639",
            init.configuration.ralbetoTypography.orEmpty(),
            Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), iconMap),
            init.configuration.wallet?.suggestPrice?.let { Json.encodeToString(ListSerializer(Long.serializer()), it) }.orEmpty(),
            ""
        )
        init.configuration.api?.socket?.takeIf { it.isNotEmpty() }?.let { socketClient.connect(it, "socket.io") }
    }
}
