/*
 * Adds wallet rows to a LazyColumn, each keyed by WalletHistoryTransforms.itemKey and padded on
 * both sides, and appends a skeleton footer while isLoadingMore is true.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.home.WalletHistoryRow
import ir.ralbeto.app.ui.features.home.WalletHistorySkeletonList

internal fun LazyListScope.walletListContent(
    items: List<WalletHistoryItem>,
    isLoadingMore: Boolean,
    horizontalPadding: Dp,
    onItemClick: (WalletHistoryItem) -> Unit,
    colors: ParkColors
) {
    items(
        items = items,
        key = WalletHistoryTransforms.itemKey
    ) { item ->
        WalletHistoryRow(
            item = item,
            colors = colors,
            modifier = Modifier.padding(horizontal = horizontalPadding),
            onClick = onItemClick
        )
    }

    if (isLoadingMore) {
        // Every transaction key holds eleven "|" separators and this fixed key has none, so the
        // footer can never share a key with a row.
        item(key = WalletHistorySkeleton.loadingMoreKey()) {
            WalletHistorySkeletonList(modifier = Modifier.padding(horizontal = horizontalPadding))
        }
    }
}
