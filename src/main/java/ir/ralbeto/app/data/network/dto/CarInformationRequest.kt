/*
 * A serializable request body in which only lookupBy is required; carPlate, nationalCode, mobile
 * and otp default to null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarInformationRequest(
    val lookupBy: String,
    val carPlate: CarPlate? = null,
    val nationalCode: String? = null,
    val mobile: String? = null,
    val otp: String? = null
)
