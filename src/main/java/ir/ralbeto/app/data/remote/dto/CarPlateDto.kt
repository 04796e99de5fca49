package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

// Plate split into separate optional int parts
@Serializable
data class CarPlateDto(
    val fd: Int? = null,
    val char: Int? = null,
    val sd: Int? = null,
    val city: Int? = null
)
