/*
 * Serializable login body; mobile has no default, so it must be supplied.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val mobile: String,
)
