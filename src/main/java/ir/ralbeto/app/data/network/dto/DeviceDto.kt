/*
 * Decodes one device record from JSON, with two fields held as nested DTOs.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be missing from the JSON.
 */
@Serializable
data class DeviceDto(
    val identity: Long? = null,

    val status: String? = null,

    val complex: String? = null,

    val complexName: ComplexNameDto? = null,

    val posConnection: PosConnectionDto? = null,

    val manufactur: String? = null,

    val model: String? = null
)
