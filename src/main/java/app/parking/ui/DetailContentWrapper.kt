/*
 * Holds the nine arguments of one stat chip so the chip can be drawn later by calling the object,
 * which forwards them unchanged to parkingDetailStatChip.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.parkings.parkingDetailStatChip

private class DetailContentWrapper(private val modifier: Modifier, private val label: String, private val count: Int, private val textColor: Color, private val backgroundColor: Color, private val cornerRadius: Dp, private val borderWidth: Dp, private val elevation: Dp, private val selected: Boolean) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so this order must match the chip function's parameter
        // order.
        parkingDetailStatChip(modifier, label, count, textColor, backgroundColor, cornerRadius, borderWidth, elevation, selected)
    }
}
