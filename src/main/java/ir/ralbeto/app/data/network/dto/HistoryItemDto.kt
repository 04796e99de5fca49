/*
 * Holds one history entry decoded from JSON with kotlinx.serialization.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only registeredAt and type are required; the JSON key _id fills id.
 */
@Serializable
data class HistoryItemDto(
    @SerialName("_id") val id: String? = null,
    val registeredAt: Long,
    val type: String,
    val path: PathDto? = null,
    val carPlate: CarPlateDto? = null,
    val parkTime: Long? = null,
    val price: Long? = null,
    val debt: Long? = null
)
