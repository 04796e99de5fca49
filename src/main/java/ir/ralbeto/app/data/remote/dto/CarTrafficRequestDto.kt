/*
 * Serializable request body that pairs a car plate with startDate and endDate Long values.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarTrafficRequestDto(
    val carPlate: CarPlateRequestDto,
    val startDate: Long,
    val endDate: Long,
)
