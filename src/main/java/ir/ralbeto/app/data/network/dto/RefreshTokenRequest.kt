package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─────────────────────────────────────────────────────────────────────────────
// Auth – Refresh Token
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Request body for refreshing the auth token.
 *
 * ```json
 * { "authType": "refreshToken", "refreshToken": "..." }
 * ```
 */
@Serializable
data class RefreshTokenRequest(
    @SerialName("authType")
    val authType: String = "refreshToken",
    @SerialName("refreshToken")
    val refreshToken: String,
)
