/*
 * Draws one violation card for the given index. A card tap stores the violation in the shared
 * selectedViolation state, and the card's second action reports it through onAction.
 */
package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.cars.ui.CarViolationUiModel

class CarViolationItem(
    private val items: List<CarViolationUiModel>,
    private val title: String,
    private val onAction: (CarViolationUiModel) -> Unit,
    private val selectedViolation: MutableState<CarViolationUiModel?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val violation = items[index]
        // This lambda is kept until the violation at this index changes, while the onAction lambda
        // below is recreated on every composition.
        val onClick = remember(violation) { { selectedViolation.value = violation } }
        ViolationCard(
            violation,
            title,
            onClick,
            { onAction(violation) }
        )
    }
}
