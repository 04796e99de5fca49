/*
 * Serializable token response; refreshToken and expiresIn may be absent and default to null, the
 * other fields must be present.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TokenResponse(
    val status: String,
    val code: String,
    val accessToken: String,
    val refreshToken: String? = null,
    val expiresIn: Long? = null,
    val user: User,
    val fa: String
)
