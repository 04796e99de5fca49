package app.remote

import android.util.Log
import app.api.ApiService
import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler
import app.socket.SocketClient
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.data.repository.InitTrafficsRequest
import ir.ralbeto.app.data.repository.TrafficUpdatePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

class TrafficRepository(val socketManager: SocketClient, val apiService: ApiService) {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. Collection runs on the
     * main dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The gate paths' cars waiting to pay, one card per path. */
    val _trafficState = MutableStateFlow(emptyList<ActiveTraffic>())

    val _trafficStateView = _trafficState.asStateFlow()

    private val json = Json { ignoreUnknownKeys = true }

    init {
        // The collector runs for the repository's lifetime and sends the init request on each
        // connect.
        scope.launch {
            socketManager.connectionState.collect { connected -> if (connected) requestInitTraffics() }
        }
        socketManager.addListener("initTrafficsService") { args -> scope.launch { onInitTraffics(args) } }
        socketManager.addListener("trafficUpdate") { args -> scope.launch { onTrafficUpdate(args) } }
    }

    /** The init request goes out on every connect, so each reconnect asks for the traffics again. */
    private fun requestInitTraffics() {
        Log.d("TrafficRepo", "Socket connected, requesting initial traffics...")
        val request = InitTrafficsRequest(
            listOf("67b2f971aa2fa2db4214268f", "67bf560379b58ffec273c7af")
        )
        val body = Json.encodeToString(InitTrafficsRequest.serializer(), request)
        // Connection is checked again at send time because the state can go stale. A null socket
        // counts as not connected and only logs a warning.
        if (socketManager.socket?.connected() == true) {
            socketManager.socket?.emit("initTrafficsService", JSONObject(body))
        } else {
            Log.w("SocketIO", "Cannot emit event 'initTrafficsService': Socket not connected.")
        }
    }

    /** Accepts either a JSON array or a single object; if neither parses, the list is empty. */
    private fun parse(args: Array<out Any?>): List<TrafficUpdatePayload> {
        if (args.isEmpty()) return emptyList()
        val text = args[0].toString()
        return try {
            json.decodeFromString(ListSerializer(TrafficUpdatePayload.serializer()), text)
        } catch (e: Exception) {
            try { listOf(json.decodeFromString(TrafficUpdatePayload.serializer(), text)) } catch (e: Exception) { emptyList() }
        }
    }

    private fun TrafficUpdatePayload.toActive() = ActiveTraffic(path.id, path.fa, carPlate, status, amount)

    private fun onInitTraffics(args: Array<out Any?>) {
        try {
            val traffics = parse(args)
            if (traffics.isNotEmpty()) {
                // Keeps only "payment" entries, with one per path. Each one is then refreshed on
                // its own IO coroutine.
                val active = traffics.filter { it.status == "payment" }.map { it.toActive() }.distinctBy { it.id }.sortedBy { it.timestamp }
                _trafficState.value = active
                active.forEach { tr -> scope.launch(Dispatchers.IO) { updateTraffic(tr) } }
            } else {
                _trafficState.value = emptyList()
            }
        } catch (e: Exception) {
            Log.e("TrafficRepository", "Error parsing initial traffics: ${e.message}")
        }
    }

    /** A car waiting to pay replaces its path's card; any other status removes the card. */
    private fun onTrafficUpdate(args: Array<out Any?>) {
        for (update in parse(args)) {
            val traffic = update.toActive()
            _trafficState.update { list -> list.filterNot { it.id == traffic.id } + listOfNotNull(traffic.takeIf { it.status == "payment" }) }
            if (traffic.status == "payment") scope.launch(Dispatchers.IO) { updateTraffic(traffic) }
        }
    }

    /**
     * Looks the car up: a car with an owner gets the owner's id and its card asks for no mobile.
     * A failed lookup leaves the card as it is.
     */
    suspend fun updateTraffic(traffic: ActiveTraffic) {
        val result = ApiErrorHandler.safeCall { apiService.getCarInformation(CarInformationRequest("carPlate", traffic.carPlate)) }
        val owner = (result as? ApiSuccess)?.data?.data?.firstOrNull()?.owner ?: return
        _trafficState.update { list ->
            list.map { if (it.compositeKey == traffic.compositeKey) it.copy(ownerId = owner.id, shouldShowMobile = false) else it }
        }
    }
}
