/*
 * Holds a catalog text entry: three nullable strings, null when absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarCatalogTextDto(
    val en: String? = null,
    val fa: String? = null,
    val ar: String? = null,
)
