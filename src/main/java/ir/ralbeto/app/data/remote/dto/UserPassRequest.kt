/*
 * Serializable credentials: username and password are required, while nationalCode may be omitted.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserPassRequest(
    val username: String,
    val password: String,
    val nationalCode: String? = null,
)
