/*
 * Serializable recharge body; amount has no default, so it is required.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletRechargeRequest(
  val amount: Long,
)
