/*
 * Holds one user's membership record in a group as decoded by kotlinx.serialization, and every
 * property has a default so that keys missing from the input decode without failing.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key _id is read into and written from id.
 */
@Serializable
data class UserGroupDto(
    @SerialName("_id")
    val id: String = "",
    val group: GroupDto = GroupDto(),
    val carPlate: List<CarPlateDto> = emptyList(),
    val description: String? = null,
    val shopCode: String? = null,
    val membershipCode: String? = null,
    val employeeCode: String? = null,
    val vipCode: String? = null,
    val response: String? = null,
    val requestedAt: Long? = null,
    val joinedAt: Long? = null,
    val expiresAt: Long? = null,
    val leftAt: Long? = null,
    val confirmer: List<String> = emptyList(),
    val status: String = ""
)
