/*
 * Passes a modifier and a Float icon size to ParkingSheetDetailBlock and draws it, adding nothing
 * else.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.ParkingSheetDetailBlock

private class ParkingSheetDetailRender(
    private val modifier: Modifier,
    private val iconSize: Float,
) {
    @Composable
    operator fun invoke() {
        ParkingSheetDetailBlock(modifier, iconSize)
    }
}
