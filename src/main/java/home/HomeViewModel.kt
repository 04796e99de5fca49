package home

import android.content.Context
import app.api.ApiService
import app.base.BaseViewModel
import app.core.platform.ConnectivityObserver
import app.remote.TrafficRepository
import app.session.SessionManager
import app.socket.SocketClient
import kotlinx.coroutines.flow.MutableSharedFlow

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

    init {
        observeConnectivity()
    }
}
