/*
 * Serializable login body: authType defaults to "otp"; mobile and complex must be supplied.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginOtpRequest(
    val authType: String = "otp",
    val mobile: String,
    val complex: String
)
