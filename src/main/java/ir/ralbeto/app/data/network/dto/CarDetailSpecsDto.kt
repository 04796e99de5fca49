/*
 * Serializable car spec record whose five string fields are all optional, each defaulting to null
 * when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarDetailSpecsDto(
    val manufacturer: String? = null,
    val model: String? = null,
    val type: String? = null,
    val size: String? = null,
    val color: String? = null
)
