/*
 * Holds one car spec record decoded with kotlinx.serialization, with its five descriptive fields
 * all typed as CarCatalogTextDto.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key may be absent from the JSON and then decodes as null.
 */
@Serializable
data class CarSpecItemDto(
    @SerialName("_id")
    val id: String? = null,

    val manufacturer: CarCatalogTextDto? = null,
    val type: CarCatalogTextDto? = null,
    val model: CarCatalogTextDto? = null,
    val size: CarCatalogTextDto? = null,
    val bodyType: CarCatalogTextDto? = null,
)
