/*
 * Holds one name in two languages, read from the JSON keys fa and en; both are required.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalizedNameDto(
    @SerialName("fa")
    val fa: String,
    @SerialName("en")
    val en: String
)
