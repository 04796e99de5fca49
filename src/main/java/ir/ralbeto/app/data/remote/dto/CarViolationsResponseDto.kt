/*
 * Decodes a violations reply; every field has a default, so absent JSON keys still decode.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarViolationsResponseDto(
    val success: Boolean? = null,
    val code: Int? = null,
    val message: String? = null,
    val data: List<CarViolationDto>? = emptyList(),
)
