/*
 * Map settings whose two strings both default to null when missing.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationMapsConfig(
    val url: String? = null,
    val mapLibreConfig: String? = null
)
