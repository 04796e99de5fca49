/*
 * Holds a nearby search result with the latitude and longitude used.
 */
package app.remote

data class NearbyParkingsCache(
    val result: NearbySearchResult,
    val lat: Double,
    val lng: Double,
)
