/*
 * Calls parkingLineArt with the stored card settings, so the call can be passed around as a
 * no-argument composable.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.parkingLineArt

class CarGarageCardLambda(
    private val isSelected: Boolean,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val cornerRadius: Float,
    private val elevation: Float,
    private val borderWidth: Float,
    private val modifier: Modifier,
    // Recomposition flags of the original call; the Compose compiler applies them at the call site.
    private val changedBits: Int,
    private val defaultBits: Int
) {
    @Composable
    operator fun invoke() {
        // The five Float values are passed positionally, so reordering them would compile but
        // silently swap padding, radius, elevation and border width.
        parkingLineArt(
            isSelected,
            horizontalPadding,
            verticalPadding,
            cornerRadius,
            elevation,
            borderWidth,
            modifier)
    }
}
