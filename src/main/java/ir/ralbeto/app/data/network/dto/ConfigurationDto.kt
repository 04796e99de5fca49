/*
 * Serializable holder for one optional typography string, which is null when its key is absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationDto(
    val ralbetoTypography: String? = null
)
