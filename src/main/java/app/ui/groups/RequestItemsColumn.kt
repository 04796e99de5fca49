/*
 * Draws a centred, full-width column of two membership vehicle skeleton cards, each produced by an
 * extension call on the held item, with a 10dp gap between them.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.groups.drawMembershipVehicleSkeletonCard

private class RequestItemsColumn(
    private val item: o3.w_2,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The gap is tied to index 0, so raising the count above two would leave the later
            // cards with no gap before them.
            repeat(2) { index ->
                item.drawMembershipVehicleSkeletonCard()
                // Spacer only between the two skeleton cards
                if (index == 0) {
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}
