/*
 * Draws one placeholder search row for a lazy-list item, the same at every position.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.parkings.ParkingSearchSkeletonRow

private class SearchSkeletonItemsContent {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        ParkingSearchSkeletonRow()
    }
}
