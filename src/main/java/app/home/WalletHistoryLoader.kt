/*
 * Calls onLoadMore each time the list's last visible row moves into the final two items, and
 * suspends until its coroutine is cancelled.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectWalletHistoryLoadMore(
    listState: LazyListState,
    items: List<WalletHistoryItem>,
    isEnabled: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit
) {
    snapshotFlow {
        val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // With 20 items this turns true at index 18. distinctUntilChanged fires once per entry,
        // and isEnabled and isLoadingMore keep their call-time values.
        when {
            items.isEmpty() -> false
            lastVisibleItem == null -> false
            else -> lastVisibleItem.index >= items.size - 2
        }
    }
        .distinctUntilChanged()
        .collect { isNearEnd ->
            if (isNearEnd && isEnabled && !isLoadingMore) {
                onLoadMore()
            }
        }
}
