/*
 * Serializable request body for updating profile fields or changing the password.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so callers can set only the fields they are changing.
 */
@Serializable
data class UserUpdateRequest(
    val nationalCode: String? = null,
    val birthDate: String? = null,
    val oldPassword: String? = null,
    val password: String? = null
)
