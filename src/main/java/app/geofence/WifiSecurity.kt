package app.geofence

/** Security of a parking's Wi-Fi network. */
enum class WifiSecurity {
    OPEN,
    WPA2,
    WPA3,
}
