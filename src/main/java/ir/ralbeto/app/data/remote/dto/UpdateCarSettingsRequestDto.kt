/*
 * Declares the same eight properties, names and types as UpdateCarRequestDto, so both serialize to
 * identically shaped data.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCarSettingsRequestDto(
    val car: String,
    val manufacturer: String,
    val model: String,
    val color: String,
    val year: Int,
    val trafficNotification: Boolean,
    val autoPayment: Boolean,
    val autoLock: Boolean,
)
