package app.core.platform

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NetworkChangeCallback(
    private val target: ConnectivityObserver,
    private val scope: ProducerScope<NetworkState>
) : ConnectivityManager.NetworkCallback() {
        /**
         * Becoming available and changing capabilities both refresh the state directly.
         */
        override fun onAvailable(network: Network) {
            target.updateNetworkState(scope)
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            target.updateNetworkState(scope)
        }

        /**
         * Loss is checked again after half a second in a coroutine of scope, not with the direct
         * update used by the other two callbacks.
         */
        override fun onLost(network: Network) {
            scope.launch {
                delay(500L)
                target.updateNetworkState(scope)
            }
        }
    }
