/*
 * Same plate fields as CarPlate, but each defaults to null, so missing JSON keys still decode.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class CarPlateDto(
    val fd: Int? = null,
    @SerialName("char") val character: Int? = null,
    val sd: Int? = null,
    val city: Int? = null,
)
