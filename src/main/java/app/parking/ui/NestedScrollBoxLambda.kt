/*
 * Hosts the parking sheet list in a top-centered Box whose nested scrolling is wired through
 * scrollState.b. It hands showParkingSheetListAnimatedContent a flag for whether any parkings
 * exist, plus a ParkingSheetListLambda for the list.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.parking.ParkingGeofenceViewModel
import ir.ralbeto.app.ui.features.parkings.showParkingSheetListAnimatedContent

class NestedScrollBoxLambda(
    val scrollState: s2.l_2,
    val parkings: List<ParkingListItemUiModel>,
    val listState: t1.w_2,
    val padding: Float,
    val title: String,
    val onParkingClick: ParkingGeofenceViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.nestedScroll(scrollState.b),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The flag is false for an empty list. The list lambda is rebuilt on each
            // recomposition from the list, its state, padding, title and onParkingClick.
            showParkingSheetListAnimatedContent(
                parkings.isNotEmpty(),
                ParkingSheetListLambda(
                    parkings,
                    listState,
                    padding,
                    title,
                    onParkingClick,
                ),
            )
        }
    }
}
