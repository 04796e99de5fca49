package app.parking

/** The device's Wi-Fi as the parking detail sheet shows it. */
sealed class WifiState {
    object Disabled : WifiState()
    object Connecting : WifiState()
    object Connected : WifiState()

    /** Wi-Fi is on, connected to [ssid] (null when to no network). */
    data class Other(val ssid: String?) : WifiState()
}
