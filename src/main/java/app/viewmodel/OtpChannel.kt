package app.viewmodel

/**
 * How the sign-in code was last requested.
 */
enum class OtpChannel {
    SMS,
    CALL,
    MISSED_CALL
}
