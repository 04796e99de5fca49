/*
 * Decodes a cars reply; data is empty when its key is absent, null when sent null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarsResponseDto(
    val success: Boolean? = null,
    val code: Int? = null,
    val message: String? = null,
    val data: List<CarDto>? = emptyList(),
)
