package app.privacy

/**
 * Platform of a signed-in session, derived from the device's platform name.
 */
enum class DevicePlatform {
    IOS,
    ANDROID,
    WEB,
    UNKNOWN
}
