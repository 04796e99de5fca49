/*
 * Shows the wallet history area in one of four layouts chosen by state: a skeleton list while
 * loading, a centred message when the list is empty or has failed, and a scrolling list of rows
 * otherwise. Every layout fills the space, paints colors.background and keeps bottomPadding free
 * at the bottom. In the list case, walletListContent receives the rows, the loading-more flag and
 * the click callback. The caller's listState is attached to that list, so anything reading that
 * state sees this list's scroll position.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.home.WalletHistoryMessage
import ir.ralbeto.app.ui.features.home.WalletHistorySkeletonList

@Composable
internal fun WalletHistoryContent(
    state: WalletHistoryState,
    listState: LazyListState,
    items: List<WalletHistoryItem>,
    isLoadingMore: Boolean,
    colors: ParkColors,
    errorMessage: String,
    emptyMessage: String,
    horizontalPadding: Dp,
    bottomPadding: Dp,
    onItemClick: (WalletHistoryItem) -> Unit
) {
    when (state) {
        WalletHistoryState.Loading -> {
            // The 4.dp top padding equals the list's top content padding in the Content branch, so
            // skeleton rows start where the first real row will.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .padding(
                        start = horizontalPadding,
                        top = 4.dp,
                        end = horizontalPadding,
                        bottom = bottomPadding
                    )
            ) {
                WalletHistorySkeletonList(modifier = Modifier.fillMaxWidth())
            }
        }
        WalletHistoryState.Empty -> {
            // Empty and Error share this centred box with no top padding; only the message text
            // differs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .padding(start = horizontalPadding, end = horizontalPadding, bottom = bottomPadding),
                contentAlignment = Alignment.Center
            ) {
                WalletHistoryMessage(emptyMessage)
            }
        }
        WalletHistoryState.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .padding(start = horizontalPadding, end = horizontalPadding, bottom = bottomPadding),
                contentAlignment = Alignment.Center
            ) {
                WalletHistoryMessage(errorMessage)
            }
        }
        WalletHistoryState.Content -> {
            // Horizontal padding is applied to each row inside walletListContent instead of here.
            // bottomPadding is content padding, so it scrolls with the list and lets the last row
            // move clear of it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background),
                state = listState,
                contentPadding = PaddingValues(top = 4.dp, bottom = bottomPadding)
            ) {
                walletListContent(
                    items = items,
                    isLoadingMore = isLoadingMore,
                    horizontalPadding = horizontalPadding,
                    onItemClick = onItemClick,
                    colors = colors
                )
            }
        }
    }
}
