/*
 * Describes one geofenced parking site: its center, a radius that defaults to 100 meters, its
 * status and operating time, Wi-Fi matching and provisioning settings, and display details.
 */
package app.geofence

data class GeofenceItem(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radiusInMeters: Float = 100.0f,
    val status: String?,
    val searchDistanceMeters: Int?,
    val operatingTime: ParkingOperatingTime?,
    val useManagedService: Boolean,
    val wifiSsids: List<String> = emptyList(),
    val wifiBssids: List<String> = emptyList(),
    val wifiSecurity: WifiSecurity,
    val wifiPassphrase: String? = null,
    val autoProvisionWifi: Boolean = false,
    val displayName: String,
    val logoUrl: String?,
    val isWifiRequiredForIndoorFlow: Boolean = false,
)
