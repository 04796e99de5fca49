package app.remote

import app.api.ApiService
import app.socket.SocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TrafficRepository(val socketManager: SocketClient, val apiService: ApiService) {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. Collection runs on the
     * main dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val _trafficState = MutableStateFlow(emptyList<Any>())

    val _trafficStateView = _trafficState.asStateFlow()

    init {
        // The collector runs for the repository's lifetime and sends the init request on each
        // connect.
        scope.launch {
            socketManager.connectionState.collect(EventCollector(0, this@TrafficRepository))
        }
        socketManager.addListener("initTrafficsService", ArgsCallback(this, 0))
        socketManager.addListener("trafficUpdate", ArgsCallback(this, 1))
    }
}
