package app.core.platform

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.referral.ui.StartupTasksCoroutine
import lh.f0_2
import nh.t_2

internal class NetworkChangeCallback(
    private val target: ConnectivityObserver,
    private val scope: t_2
) : ConnectivityManager.NetworkCallback() {
        /**
         * Becoming available and changing capabilities both refresh the state directly.
         */
        override fun onAvailable(network: Network) {
            StartupTasksCoroutine.updateNetworkState(target, scope)
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            StartupTasksCoroutine.updateNetworkState(target, scope)
        }

        /**
         * Loss goes through a StartupTasksCoroutine handed to scope, not the direct update used by
         * the other two callbacks.
         */
        override fun onLost(network: Network) {
            f0_2.v(
                scope, null, null,
                StartupTasksCoroutine(target, scope, null, 27), 3
            )
        }
    }
