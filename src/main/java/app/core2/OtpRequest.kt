package app.core2

/**
 * A pending request for a sign-in code: the mobile it was sent to.
 */
data class OtpRequest(val mobile: String)
