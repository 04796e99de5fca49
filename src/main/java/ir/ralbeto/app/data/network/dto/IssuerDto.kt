/*
 * Pairs an issuer's localized name with its logo string, read from the JSON keys name and logo.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssuerDto(
    @SerialName("name")
    val name: LocalizedNameDto,
    @SerialName("logo")
    val logo: String
)
