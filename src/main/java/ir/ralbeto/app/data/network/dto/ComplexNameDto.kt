/*
 * Holds optional fa and en strings; either key may be missing and then decodes to null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ComplexNameDto(
    val fa: String? = null,
    val en: String? = null
)
