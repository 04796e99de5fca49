/*
 * Shows the parking items as a lazily composed vertical list driven by the caller's LazyListState,
 * so the state's owner keeps the scroll position. Each entry becomes a ParkingListItem that
 * receives the same headerText and click callback.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.ParkingListItem

private class ParkingListContent2(
    private val bottomPadding: Float,
    private val listState: LazyListState,
    private val items: List<ParkingListItemUiModel>,
    private val headerText: String,
    private val onItemClick: (ParkingListItemUiModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // bottomPadding is a Float read as dp, not pixels. Horizontal padding is fixed at 16.dp
        // and the items have no gap between them.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = bottomPadding.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // No key is supplied, so list items are tracked by position.
            items(items) { item -> ParkingListItem(item, headerText, onItemClick) }
        }
    }
}
