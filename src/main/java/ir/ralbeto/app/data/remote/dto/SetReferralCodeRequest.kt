/*
 * Serializable body with one required code string; decoding without that key fails.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetReferralCodeRequest(
    val code: String
)
