/*
 * Pairs a nested referred-user object with a Long reward; both keys must be present.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralItemDto(
    @SerialName("referred")
    val referred: ReferredUserDto,
    @SerialName("reward")
    val reward: Long
)
