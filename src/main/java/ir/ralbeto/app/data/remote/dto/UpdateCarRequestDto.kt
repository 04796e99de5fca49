/*
 * Groups car details and three boolean switches into one value kotlinx.serialization can encode
 * and decode.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCarRequestDto(
    val car: String,
    val manufacturer: String,
    val model: String,
    val color: String,
    val year: Int,
    val trafficNotification: Boolean,
    val autoPayment: Boolean,
    val autoLock: Boolean,
)
