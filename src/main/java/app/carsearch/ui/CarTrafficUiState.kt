/*
 * Holds one car's parking traffic records, its plate and the parking name, plus a loading flag.
 */
package app.carsearch.ui

import app.ui.shell.PlateRecord
import ir.ralbeto.app.data.network.dto.CarPlate

data class CarTrafficUiState(
    val entries: List<PlateRecord>,
    val carPlate: CarPlate?,
    val parkingName: String?,
    val isInitializing: Boolean,
)
