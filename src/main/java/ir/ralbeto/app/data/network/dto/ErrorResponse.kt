/*
 * Serializable error reply; decoding requires fa, while a missing status becomes null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val status: String? = null,
    val fa: String
)
