/*
 * Kotlinx-serializable data class that carries a deposit request's fields; every property is
 * nullable and defaults to null, so any subset can be set.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The referenceData property is encoded and decoded under the key refrenceData, not under its
 * Kotlin name.
 */
@Serializable
data class DepositRequest(
    val amount: Long? = null,
    val mobile: String? = null,
    val owner: String? = null,
    val method: String? = null,
    val src: String? = null,
    val parking: String? = null,
    val terminal: String? = null,
    val rrn: String? = null,
    val traceNumber: String? = null,
    @SerialName("refrenceData") val referenceData: String? = null,
    val cardMaskNumber: String? = null,
    val carPlate: CarPlate? = null,
)
