package app.carsearch.ui

import ir.ralbeto.app.data.network.dto.CarPlate

/**
 * PlateSearchViewModel2 starts it with no entries, null plate and name, and isInitializing true.
 */
data class CarTrafficUiState(
    val entries: List<TrafficEntry>,
    val carPlate: CarPlate?,
    val parkingName: String?,
    val isInitializing: Boolean,
)
