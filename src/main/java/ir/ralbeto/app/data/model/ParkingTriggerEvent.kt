/*
 * Records one parking trigger with the Wi-Fi, location and scan state captured when it fired.
 */
package ir.ralbeto.app.data.model

import kotlinx.serialization.Serializable

/**
 * Because these fields have defaults, decoded input may omit wifiAccessPoints and failureReason,
 * which then become empty and null.
 */
@Serializable
data class ParkingTriggerEvent(
    val eventId: String,
    val parkingId: String,
    val transitionType: String,
    val triggeredAt: Long,
    val wifiEnabledAtTrigger: Boolean,
    val wifiEnableAttempted: Boolean,
    val wifiEnableResult: String?,
    val locationServicesEnabled: Boolean,
    val scanRequested: Boolean,
    val scanReadAt: Long?,
    val wifiCount: Int,
    val wifiAccessPoints: List<WifiAccessPoint> = emptyList(),
    val status: String,
    val failureReason: String? = null,
)
