/*
 * Holds one parking search result, and every field, including the nested operating time, defaults
 * to null when the input omits it.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ParkingSearchItemDto(
    val name: String? = null,
    val publicIdentity: String? = null,
    val status: String? = null,
    val distance: Double? = null,
    val operatingTime: ParkingOperatingTimeDto? = null,
    val useRalbeto: Boolean? = null,
)
