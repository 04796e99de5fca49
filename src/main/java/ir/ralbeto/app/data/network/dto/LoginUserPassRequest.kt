/*
 * Serializable login body: authType defaults to "userpass"; username, password and complex must be
 * supplied.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginUserPassRequest(
    val authType: String = "userpass",
    val username: String,
    val password: String,
    val complex: String
)
