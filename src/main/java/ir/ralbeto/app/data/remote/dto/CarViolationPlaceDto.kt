/*
 * Wraps the optional name that CarViolationDto uses for both its complex and parking places.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarViolationPlaceDto(
    val name: CarViolationNameDto? = null
)
