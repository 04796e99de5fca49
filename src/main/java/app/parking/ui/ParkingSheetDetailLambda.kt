/*
 * Stores the arguments for a one-line auto-fitting parking detail text so that the call can be
 * replayed later from an object. Invoking it passes the title, modifier, id, rating, review count,
 * font weight, flags and enabled state to autoFitOneLineText.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ir.ralbeto.app.ui.features.parkings.autoFitOneLineText

// Recomposition entry that re-invokes the detail text with the captured arguments.
class ParkingSheetDetailLambda(
    private val title: String,
    private val modifier: Modifier,
    private val parkingId: Long,
    private val rating: Int,
    private val reviews: Int,
    private val textStyle: FontWeight,
    private val flags: Int,
    private val extraFlags: Int,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) {
    /**
     * The stored values are private vals, so every call passes identical arguments.
     */
    @Composable
    operator fun invoke() {
        autoFitOneLineText(
            title = title,
            modifier = modifier,
            parkingId = parkingId,
            rating = rating,
            reviews = reviews,
            textStyle = textStyle,
            flags = flags,
            extraFlags = extraFlags,
            enabled = enabled,
        )
    }
}
