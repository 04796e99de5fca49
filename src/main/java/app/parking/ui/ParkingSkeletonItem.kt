/*
 * Draws one ParkingSheetSkeletonCard for a lazy list slot; every index yields the same card.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.parkings.ParkingSheetSkeletonCard

internal class ParkingSkeletonItem {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        ParkingSheetSkeletonCard()
    }
}
