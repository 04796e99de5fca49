/*
 * Request body holding the one-time code string, serializable through kotlinx.serialization.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckOtpRequest(
    val otp: String
)
