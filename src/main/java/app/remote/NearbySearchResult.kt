package app.remote

/**
 * Search outcome: the items plus the radius and counts the search ended at.
 */
data class NearbySearchResult(
    val items: List<PublicParking>,
    val reachedRadiusMeters: Int,
    val activeCount: Int,
    val didReachTarget: Boolean
)
