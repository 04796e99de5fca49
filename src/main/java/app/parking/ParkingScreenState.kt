package app.parking

/**
 * Where the nearby-parkings load stands: waiting for a location, searching, done or failed.
 */
enum class ParkingScreenState {
    Idle,
    ResolvingLocation,
    Searching,
    Completed,
    Failed,
}
