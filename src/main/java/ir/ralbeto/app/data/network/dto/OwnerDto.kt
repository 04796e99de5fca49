package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Owner DTOs.
 *
 * Backend returns `owner.group` as array of strings.
 */
@Serializable
data class OwnerDto(
    @SerialName("_id")
    val id: String? = null,

    val firstName: String? = null,
    val lastName: String? = null,

    val mobile: String? = null,
    val nationalCode: String? = null,

    val emailVerified: Boolean? = null,
    val mobileVerified: Boolean? = null,
    val personalInfoVerified: Boolean? = null,
    val nationalInfoVerified: Boolean? = null,

    val group: List<String> = emptyList(),
    val wallet: String? = null,

    val picture: String? = null,
    val gender: String? = null
)
