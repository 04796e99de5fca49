/*
 * Wraps the device list in a status envelope; a missing data key decodes to an empty list, not
 * null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DevicesResponseDto(
    val success: Boolean? = null,
    val code: Int? = null,
    val message: String? = null,
    val data: List<DeviceDto>? = emptyList()
)
