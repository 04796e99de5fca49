/*
 * Serializable pairing of a LocalizedNameDto name with an id read from the "_id" key.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComplexDto(
    val name: LocalizedNameDto,
    @SerialName("_id") val id: String,
)
