/*
 * Supplies the measured box for the detail row. BoxWithConstraints fills the width and centers its
 * content. Its constraint scope is handed to ParkingDetailsBoxContent, which reads maxWidth to
 * choose spacing and font size.
 */
package app.parking.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

private class ParkingDetailsSheet(
    private val isExpanded: Boolean,
    private val maxFontSize: TextUnit,
    private val minFontSize: TextUnit,
    private val durationText: String,
    private val vehicleText: String,
    private val ratingText: String,
    private val iconSize: Dp,
    private val lineHeight: TextUnit,
    private val textMeasurer: TextMeasurer,
    private val density: Density,
) {
    @Composable
    operator fun invoke() {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Arguments are positional, so this order must match the constructor; the three texts
            // and the two font sizes share types and would swap without a compile error.
            ParkingDetailsBoxContent(
                isExpanded, maxFontSize, minFontSize, durationText, vehicleText, ratingText,
                iconSize, lineHeight, textMeasurer, density
            )(this)
        }
    }
}
