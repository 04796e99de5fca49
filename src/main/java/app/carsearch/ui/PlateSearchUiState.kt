package app.carsearch.ui

import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.network.dto.VoucherDataDto

import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import app.support.CarSearchResult

/**
 * UI state for plate search.
 */
data class PlateSearchUiState(
    val searchState: CarSearchResult,
    val selectedTab: QueryMode,
    val iconMap: Map<String, String>,
    val carActions: List<TileMenu>,
    val vouchers: List<VoucherDataDto>,
    val allUserCars: List<CarInformationData>,
    val selectedCar: CarInformationData?,
    val isInitializing: Boolean,
    val carSpecs: CarSpecsDto?,
    val nationalId: String?,
    val phoneNumber: String?,
    val otpValue: String
)
