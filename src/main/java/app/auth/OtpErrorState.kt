/*
 * An authentication state variant for OTP errors, printed as OtpError(message).
 */
package app.auth

internal data class OtpErrorState(val message: String) : AuthState() {
    override fun toString(): String {
        return "OtpError(message=$message)"
    }
}
