/*
 * Shows count parking rows in a full-width lazy column, each drawn by ParkingListItem with its
 * index, spaced 12 dp apart with 22 dp side insets.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.ParkingListItem

class ParkingListContent(
    val count: Int,
    val bottomPadding: Dp,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 22.dp, top = 0.dp, end = 22.dp, bottom = bottomPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Indices run from 0 to count - 1; a count of 0 leaves the column empty, while
            // bottomPadding still adds space after the last row.
            items(count) { index ->
                ParkingListItem(index)
            }
        }
    }
}
