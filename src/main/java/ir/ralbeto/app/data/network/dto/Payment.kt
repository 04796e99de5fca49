/*
 * Four boolean flags named cash, ipg, pos and wallet, serialized together as one object.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class Payment(
    val cash: Boolean,
    val ipg: Boolean,
    val pos: Boolean,
    val wallet: Boolean,
)
