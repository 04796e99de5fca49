/*
 * Draws a skeleton list with the given spacing, test tag and item count, choosing either the
 * search variant or the sheet variant.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.parkings.ParkingSearchSkeletonList
import ir.ralbeto.app.ui.features.parkings.ParkingSheetSkeletonList

class SkeletonListContent(
    val spacing: Dp,
    val testTag: String,
    val itemCount: Int,
    val changedFlags: Int,
    val defaultFlags: Int,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        // A variant of 0 picks ParkingSearchSkeletonList, and any other value picks
        // ParkingSheetSkeletonList. Both get the same arguments, with bit 0 of the changed flags
        // set to force the call.
        when (variant) {
            0 ->
                ParkingSearchSkeletonList(
                    spacing,
                    testTag,
                    itemCount,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
            else ->
                ParkingSheetSkeletonList(
                    spacing,
                    testTag,
                    itemCount,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
        }
    }
}
