/*
 * A value object pairing a mobile number with the OTP entered for it.
 */
package app.viewmodel

import app.core2.ValueObject

data class OtpInput(
    val mobile: String,
    val otp: String
) : ValueObject() {
    override fun toString(): String = "Otp(mobile=$mobile, otp=$otp)"
}
