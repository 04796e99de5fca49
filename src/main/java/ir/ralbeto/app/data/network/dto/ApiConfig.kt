/*
 * Serializable pair of optional strings; keys missing from the JSON decode as null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApiConfig(
    val root: String? = null,
    val socket: String? = null
)
