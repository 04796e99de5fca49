/*
 * A serializable response whose fields all default to null, so missing keys decode without error;
 * data is decoded by CarDataListSerializer instead of the default list serializer.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarInformationResponse(
    val status: String? = null,
    val code: String? = null,
    val fa: String? = null,
    val en: String? = null,
    val ar: String? = null,
    @Serializable(with = CarDataListSerializer::class)
    val data: List<CarInformationData>? = null
)
