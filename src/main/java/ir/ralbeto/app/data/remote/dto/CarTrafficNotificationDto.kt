/*
 * SMS and app notification flags, encoded by CarTrafficNotificationDtoSerializer; a null flag is
 * left out of the JSON.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable(with = CarTrafficNotificationDtoSerializer::class)
data class CarTrafficNotificationDto(
    val sms: Boolean? = null,
    val app: Boolean? = null,
)
