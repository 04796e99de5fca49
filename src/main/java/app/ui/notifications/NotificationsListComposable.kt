/*
 * Shows notifications in a lazily built, scrolling column, one row per entry in list order. The
 * scaffold's paddingValues are applied first, then 16dp more inside them, and rows sit 12dp apart.
 */
package app.ui.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NotificationsListComposable(items: List<Notification>, paddingValues: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No key is given, so rows are tracked by their position in the list.
        items(items) { item ->
            NotificationItemComposable(item)
        }
    }
}
