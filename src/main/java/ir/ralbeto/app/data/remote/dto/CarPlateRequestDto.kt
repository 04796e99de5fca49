package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

// Plate parts, all required
@Serializable
data class CarPlateRequestDto(
    val fd: Int,
    val char: Int,
    val sd: Int,
    val city: Int
)
