/*
 * Decodes the login reply's required resend wait, given in seconds.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseData(
    @SerialName("code_resend_allowed_after_seconds")
    val resendDelay: Int,
)
