/*
 * Serializable token pair; signupUser is nullable and becomes false when the field is omitted.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyResponseData(
    val accessToken: String,
    val refreshToken: String,
    val signupUser: Boolean? = false
)
