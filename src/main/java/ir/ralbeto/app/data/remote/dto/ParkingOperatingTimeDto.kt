/*
 * Holds optional integer start and stop values, each null when the input omits it.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ParkingOperatingTimeDto(
    val start: Int? = null,
    val stop: Int? = null,
)
