/*
 * Bundles geofence items with reached radius, active count and target flag.
 */
package app.remote

import app.geofence.GeofenceItem

data class NearbySearchResult(
    val items: List<GeofenceItem>,
    val reachedRadiusMeters: Int,
    val activeCount: Int,
    val didReachTarget: Boolean
)
