/*
 * Renders one wallet transaction row for a lazy-list index. invoke takes the item at that index,
 * wraps it in a full-width Box padded by horizontalPadding, and passes it to
 * showWalletHistoryItem.
 */
package ir.ralbeto.app.ui.features.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.WalletHistoryItem

// Item content of the lazy list of wallet transactions.
class WalletTransactionsItemsLambda(
    private val items: List<WalletHistoryItem>,
    private val horizontalPadding: Float,
    private val onItemClick: (WalletHistoryItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val transaction = items.get(index)
        // horizontalPadding is a plain Float read as dp. The click lambda is bound to this
        // transaction.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)) {
            showWalletHistoryItem(
                transaction,
                { onItemClick(transaction) }
            )
        }
    }
}
