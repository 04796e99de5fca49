/*
 * Serializable update naming a path, a car plate, a status string and an amount.
 */
package ir.ralbeto.app.data.repository

import ir.ralbeto.app.data.network.dto.CarPlate
import kotlinx.serialization.Serializable

@Serializable
data class TrafficUpdatePayload(
    val path: PathInfo,
    val carPlate: CarPlate,
    val status: String,
    val amount: Long
)
