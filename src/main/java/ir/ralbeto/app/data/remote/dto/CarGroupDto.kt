/*
 * Holds a car group's id and caption, both optional.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to their null defaults.
 */
@Serializable
data class CarGroupDto(
    val id: String? = null,
    val caption: String? = null
)
