/*
 * Serializable body pairing a parking string with a CarPlate; neither has a default, so both are
 * required.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CalculateFeeRequest(
    val parking: String,
    val carPlate: CarPlate
)
