/*
 * Deserialized car-specs list reply; every field has a default, and a missing data becomes an
 * empty list.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarSpecsListResponseDto(
    val success: Boolean? = null,
    val code: Int? = null,
    val message: String? = null,
    val data: List<CarSpecItemDto>? = emptyList(),
)
