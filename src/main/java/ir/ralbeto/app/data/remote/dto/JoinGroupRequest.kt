/*
 * Serializable join request; every field defaults to empty, so callers set only the plates,
 * description or codes they have.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class JoinGroupRequest(
    val carPlate: List<CarPlateDto> = emptyList(),
    val description: String = "",
    val shopCode: String = "",
    val membershipCode: String = "",
    val employeeCode: String = "",
    val vipCode: String = ""
)
