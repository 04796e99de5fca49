/*
 * Serializable transaction wrapper that decodes to an empty list when absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletTransactionData(
  val transaction: List<WalletTransactionItem> = emptyList(),
)
