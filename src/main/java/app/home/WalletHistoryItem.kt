/*
 * Holds one wallet history row: its display texts, an icon resource id and the transaction the row
 * came from.
 */
package app.home

import ir.ralbeto.app.data.remote.dto.WalletTransactionItem

data class WalletHistoryItem(
    val title: String,
    val subtitle: String,
    val status: String,
    val amount: String,
    val iconRes: Int,
    val transaction: WalletTransactionItem
)
