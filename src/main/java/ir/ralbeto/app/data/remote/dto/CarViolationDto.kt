/*
 * Carries one decoded car violation: its complex and parking places, status, fine, and issue and
 * payment times.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON with missing keys still decodes.
 */
@Serializable
data class CarViolationDto(
    @SerialName("_id")
    val id: String? = null,
    val complex: CarViolationPlaceDto? = null,
    val parking: CarViolationPlaceDto? = null,
    val status: String? = null,
    val issuedType: String? = null,
    val issuedAt: Long? = null,
    val fine: Long? = null,
    val paidAt: Long? = null,
    val description: String? = null
)
