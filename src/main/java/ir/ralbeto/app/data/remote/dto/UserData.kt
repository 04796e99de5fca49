/*
 * Holds a user's profile, verification flags, role and preferences in a form that
 * kotlinx.serialization can encode and decode.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes; absent verification flags
 * become false and an absent allowLogin becomes true.
 */
@Serializable
data class UserData(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val mobile: String? = null,
    val nationalCode: String? = null,
    val birthDate: String? = null,
    val gender: String? = null,
    val emailVerified: Boolean? = false,
    val mobileVerified: Boolean? = false,
    val personalInfoVerified: Boolean? = false,
    val nationalInfoVerified: Boolean? = false,
    val allowLogin: Boolean? = true,
    val createdAt: Long? = null,
    val picture : String? = null,
    val role: RoleContainer? = null,
    val preferences: UserPreferences? = null,
)
