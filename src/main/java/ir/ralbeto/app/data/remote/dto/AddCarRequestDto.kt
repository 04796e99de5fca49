/*
 * Serializable car request; no field has a default, so decoding needs every key present.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddCarRequestDto(
    val carPlate : CarPlateRequestDto,
    val carSpecs : String ,
    val color : String ,
    val year : Int
)
