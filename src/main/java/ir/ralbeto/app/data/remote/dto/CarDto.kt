/*
 * Holds one car record decoded from JSON, with nested plate, group and spec objects alongside flat
 * status and flag fields.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the payload decode to null or an empty group
 * list instead of failing; trafficNotification alone uses CarTrafficNotificationDtoSerializer
 * rather than the generated serializer.
 */
@Serializable
data class CarDto(
    @SerialName("_id") val id: String? = null,
    @SerialName("carPlate") val carPlate: CarPlateDto? = null,
    @SerialName("group") val group: List<CarGroupDto> = emptyList(),
    @SerialName("carSpecs") val carSpecs: CarSpecsDto? = null,
    @SerialName("status") val status: String? = null,
    @SerialName("color") val color: String? = null,
    @SerialName("year") val year: String? = null,
    @SerialName("owner") val owner: String? = null,
    @SerialName("verifiedByNaja") val verifiedByNaja: Boolean? = null,
    @SerialName("verifiedAt") val verifiedAt: Long? = null,
    @SerialName("trafficNotification")@Serializable(with = CarTrafficNotificationDtoSerializer::class) val trafficNotification: CarTrafficNotificationDto? = null,
    @SerialName("autoPayment") val autoPayment: Boolean? = null,
    @SerialName("autoLock") val autoLock: Boolean? = null
)
