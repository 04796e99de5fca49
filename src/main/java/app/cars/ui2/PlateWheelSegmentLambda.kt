/*
 * Holds every argument for `showPlateLetterWheel` and draws the wheel when invoked as a
 * composable. Each field passes straight through unchanged, with `containerColor` and
 * `contentColor` becoming the wheel's selected container and content colours.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.features.cars.components.showPlateLetterWheel

class PlateWheelSegmentLambda(
    val plate: String,
    val letters: List<String>,
    val enabled: Boolean,
    val onLetterSelected: (String) -> Unit,
    val onCustomSelected: (String) -> Unit,
    val onDismiss: () -> Unit,
    val containerColor: Color,
    val contentColor: Color,
    val modifier: Modifier
) {
    @Composable
    operator fun invoke() = showPlateLetterWheel(
        plate = plate,
        letters = letters,
        enabled = enabled,
        onLetterSelected = onLetterSelected,
        onCustomSelected = onCustomSelected,
        onDismiss = onDismiss,
        selectedContainerColor = containerColor,
        selectedContentColor = contentColor,
        modifier = modifier
    )
}
