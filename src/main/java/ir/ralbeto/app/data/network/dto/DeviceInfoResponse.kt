/*
 * Serializable device-info reply; every field defaults to null, so absent JSON keys still decode.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfoResponse(
    val status: String? = null,
    val code: String? = null,
    val fa: String? = null,
    val en: String? = null,
    val device: DeviceDto? = null
)
