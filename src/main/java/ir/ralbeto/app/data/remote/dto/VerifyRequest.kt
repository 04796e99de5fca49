/*
 * Serializable mobile and otp pair; nationalCode is optional and null unless set.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyRequest(
    val mobile: String,
    val otp: String,
    val nationalCode: String? = null
)
