package otp

/**
 * Look of the code boxes: as typed, after a wrong code, or after a right one.
 */
enum class OtpStatus {
    Normal,
    Error,
    Success
}
