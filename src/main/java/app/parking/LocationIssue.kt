package app.parking

/** What keeps the parkings map from the device's location: the permission, or location services switched off. */
enum class LocationIssue {
    PermissionDenied,
    LocationServiceOff,
}
