/*
 * Decodes car specs with the same fields, key mapping and types as CarSpecItemDto.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "_id" JSON key fills id, and the null defaults let any key be missing without a decoding
 * error.
 */
@Serializable
data class CarSpecsDto(
    @SerialName("_id")
    val id: String? = null,

    val manufacturer: CarCatalogTextDto? = null,
    val type: CarCatalogTextDto? = null,
    val model: CarCatalogTextDto? = null,
    val size: CarCatalogTextDto? = null,
    val bodyType: CarCatalogTextDto? = null,
)
