/*
 * Holds a serializable car catalog as five maps from string keys to text entries.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Any absent map decodes as empty.
 */
@Serializable
data class CarCatalogDto(
    val manufacturer: Map<String, CarCatalogTextDto> = emptyMap(),
    val model: Map<String, CarCatalogTextDto> = emptyMap(),
    val type: Map<String, CarCatalogTextDto> = emptyMap(),
    val size: Map<String, CarCatalogTextDto> = emptyMap(),
    val color: Map<String, CarCatalogTextDto> = emptyMap(),
)
