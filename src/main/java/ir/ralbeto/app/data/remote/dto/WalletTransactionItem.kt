package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds one wallet transaction decoded with kotlinx.serialization; every property has a default,
 * so absent keys decode to null or zero, and referenceData is read from the JSON key
 * "refrenceData".
 */
@Serializable
data class WalletTransactionItem(
    val type: String? = null,
    val action: String? = null,
    val amount: Long = 0,
    val method: String? = null,
    val status: String? = null,
    val registeredAt: Long? = null,
    val cardMaskNumber: String? = null,
    val paidAt: Long? = null,
    @SerialName("refrenceData") val referenceData: String? = null,
    val rrn: String? = null,
    val terminal: String? = null,
    val traceNumber: String? = null,
)
