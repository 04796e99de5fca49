/*
 * Serializable wrapper that expects the user payload nested under a "user" key.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * The user field has no default, so decoding fails when "user" is absent.
 */
@Serializable
data class UserResponse(
    val user: UserData
)
