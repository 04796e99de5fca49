/*
 * Holds the optional start and stop values of a parking site's operating time.
 */
package app.geofence

data class ParkingOperatingTime(val start: Int?, val stop: Int?)
