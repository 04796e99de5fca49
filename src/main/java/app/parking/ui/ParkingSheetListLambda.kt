/*
 * Renders the sheet's parking list by passing parkings, scroll state, top inset and title to
 * ParkingSheetListContent, with the view model held in onParkingClick wrapped in a
 * ParkingDismissCallback as the final argument.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.parkings.ParkingSheetListContent
import app.parking.ParkingGeofenceViewModel

class ParkingSheetListLambda(
    val parkings: List<Any>,
    val listState: LazyListState,
    val topInset: Dp,
    val sheetTitle: String,
    val onParkingClick: ParkingGeofenceViewModel,
) {
    @Composable
    operator fun invoke() {
        ParkingSheetListContent(
            parkings,
            listState,
            topInset,
            sheetTitle,
            ParkingDismissCallback(onParkingClick, 0),
        )
    }
}
