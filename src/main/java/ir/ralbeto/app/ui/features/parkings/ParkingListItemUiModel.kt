package ir.ralbeto.app.ui.features.parkings

import androidx.compose.ui.unit.dp
import app.parking.ui.SheetDimens

/** Height of the parkings bottom sheet. */
val ParkingSheetHeight = SheetDimens.expandedHeightDp.dp

/** The most the expanded sheet shows above its peek height. */
val ParkingSheetMinContentHeight = SheetDimens.peekHeightDp.dp

/** One image of a parking's gallery. */
data class ParkingImageUiModel(val id: String, val url: String)

/** One parking as the map, the sheet list, the search list and the detail show it. */
data class ParkingListItemUiModel(
    val id: String,
    val name: String,
    val subtitle: String? = null,
    val statusLabel: String?,
    val isOpen: Boolean?,
    val distanceText: String?,
    val imageUrl: String?,
    val address: String?,
    val ratingText: String?,
    val priceText: String? = null,
    val capacity: Int?,
    val availableSpots: Int?,
    val workingHoursText: String?,
    val hasWifi: Boolean?,
    val isReservable: Boolean,
    val isFavorite: Boolean,
    val images: List<ParkingImageUiModel>,
    val latitude: Double?,
    val longitude: Double?,
    val entranceLatitude: Double?,
    val entranceLongitude: Double?,
)
