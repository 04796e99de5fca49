/*
 * Supplies an empty callback and the fixed key of the loading-more footer row.
 */
package app.home

internal object WalletHistorySkeleton {
    val noOp: () -> Unit = {}

    val loadingMoreKey: () -> String = { "wallet_transactions_loading_more" }
}
