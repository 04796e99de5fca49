/*
 * Serializable wallet snapshot whose fields all default to null when absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletInfo(
  val currency: String? = null,
  val balance: Long? = null,
  val status: String? = null,
  val createdAt: Long? = null,
)
