/*
 * Serializable recharge result with gateway and token, both null when missing.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletRechargeData(
  val gateway: String? = null,
  val token: String? = null,
)
