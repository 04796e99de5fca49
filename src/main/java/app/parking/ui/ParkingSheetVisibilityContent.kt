/*
 * Supplies the content of an AnimatedVisibility block that shows the reservation-unavailable
 * message, forwarding the layout spec's compact flag.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.parkings.parkingReserveUnavailableMessage

class ParkingSheetVisibilityContent(
    private val title: String,
    private val subtitle: String,
    private val sheet: ParkingDetailLayoutSpec,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // isCompact is read on each invocation, not when the object is built.
        parkingReserveUnavailableMessage(
            title = title,
            subtitle = subtitle,
            isCompact = sheet.isCompact,
        )
    }
}
