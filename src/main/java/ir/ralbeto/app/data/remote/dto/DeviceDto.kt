/*
 * Describes one device entry for kotlinx.serialization decoding, with the JSON key "_id" mapped to
 * id.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON still decode.
 */
@Serializable
data class DeviceDto(
    @SerialName("_id") val id: String? = null,
    val ip: String? = null,
    val platform: String? = null,
    val appVersion: String? = null,
    val deviceModel: String? = null,
    val deviceName: String? = null,
    val iat: Long? = null,
    val isCurrent: Boolean? = null
)
