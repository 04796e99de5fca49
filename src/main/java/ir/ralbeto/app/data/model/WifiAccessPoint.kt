/*
 * Serializable record of one Wi-Fi scan result; ssid and bssid may be null.
 */
package ir.ralbeto.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WifiAccessPoint(
    val ssid: String?,
    val bssid: String?,
    val level: Int,
    val frequency: Int,
    val timestamp: Long
)
