package app.core.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Watches the default network. One instance serves the whole app; its state is shared in the
 * application scope.
 */
class ConnectivityObserver(context: Context, scope: CoroutineScope) {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The current state is sent before the callback is registered, so a collector gets a first
     * value even if the callback never fires.
     */
    val networkState: Flow<NetworkState> = callbackFlow {
        val callback = NetworkChangeCallback(this@ConnectivityObserver, this)
        updateNetworkState(this)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    val isConnected: StateFlow<Boolean> = networkState
        .map { it == NetworkState.Available }
        .stateIn(scope, SharingStarted.Eagerly, true)

    // Sends Available when the active network has internet capability, else Unavailable.
    fun updateNetworkState(scope: ProducerScope<NetworkState>) {
        val activeNetwork = connectivityManager.activeNetwork
        // A missing active network and missing capabilities both report Unavailable.
        val hasInternet = if (activeNetwork != null) {
            connectivityManager.getNetworkCapabilities(activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            false
        }
        scope.trySend(if (hasInternet) NetworkState.Available else NetworkState.Unavailable)
    }
}
