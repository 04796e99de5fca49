/*
 * Route value that holds a single parking id as a RootRoute.
 */
package app.navigation

data class ParkingDetails(
    val parkingId: String,
) : RootRoute
