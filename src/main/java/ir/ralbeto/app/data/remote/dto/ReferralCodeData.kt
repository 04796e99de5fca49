/*
 * Decodes a JSON object carrying one required referralCode string field.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralCodeData(
    @SerialName("referralCode")
    val referralCode: String
)
