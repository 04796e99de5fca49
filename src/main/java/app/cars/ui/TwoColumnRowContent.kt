/*
 * Places two TrafficColumns side by side in a full-width row, each with its own item list,
 * incomplete count and failure callback. The only input that changes the layout is isRightAlign,
 * which decides which of the two groups is composed first.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.TrafficColumn

@Composable
fun TwoColumnRowContent(
    isRightAlign: Boolean,
    reversedItems: List<CarDetails>,
    reversedIsIncomplete: Int,
    reversedRequestInfo: (UserEvent.GetCarDetailsFailure) -> Unit,
    normalItems: List<CarDetails>,
    normalIsIncomplete: Int,
    normalRequestInfo: (UserEvent.GetCarDetailsFailure) -> Unit,
) {
    // The row height is fixed at 170 dp, and both columns use weight 1 with fill set to true, so
    // each always takes half of the width.
    Row(modifier = Modifier.fillMaxWidth().height(170.dp)) {
        // The column order flips with the alignment flag.
        if (isRightAlign) {
            // The first child sits at the row's start edge, and that edge follows the current
            // layout direction.
            TrafficColumn(reversedItems, reversedIsIncomplete, reversedRequestInfo, Modifier.weight(1f, true))
            TrafficColumn(normalItems, normalIsIncomplete, normalRequestInfo, Modifier.weight(1f, true))
        } else {
            TrafficColumn(normalItems, normalIsIncomplete, normalRequestInfo, Modifier.weight(1f, true))
            TrafficColumn(reversedItems, reversedIsIncomplete, reversedRequestInfo, Modifier.weight(1f, true))
        }
    }
}
