/*
 * Converts CarTrafficNotificationDto to and from JSON by hand, working on JsonElement trees
 * instead of a generated field layout. Encoding writes an object with only the flags that are set.
 * Decoding also accepts a bare boolean and copies it to both flags. Both directions need a JSON
 * encoder or decoder and throw SerializationException otherwise.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Accepts either a single boolean (applied to both channels) or an object
 * with optional "sms" and "app" flags.
 */
internal object CarTrafficNotificationDtoSerializer : KSerializer<CarTrafficNotificationDto> {
    /**
     * The descriptor declares no elements, because the shape is chosen at runtime from the JSON
     * element.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CarTrafficNotificationDto")

    override fun serialize(
        encoder: Encoder,
        value: CarTrafficNotificationDto,
    ) {
        val jsonEncoder =
            encoder as? JsonEncoder
                ?: throw SerializationException("CarTrafficNotificationDto supports JSON only")
        val payload =
            buildJsonObject {
                // Null flags are skipped, so sms=true, app=null encodes as {"sms":true} and
                // decodes back with app null.
                value.sms?.let { put("sms", it) }
                value.app?.let { put("app", it) }
            }
        jsonEncoder.encodeJsonElement(payload)
    }

    override fun deserialize(decoder: Decoder): CarTrafficNotificationDto {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw SerializationException("CarTrafficNotificationDto supports JSON only")
        // A primitive true yields sms=true and app=true. In an object, a missing key, a
        // non-boolean value or a nested value becomes null instead of failing.
        return when (val element = jsonDecoder.decodeJsonElement()) {
            is JsonPrimitive -> {
                // A primitive that is not a boolean, such as 1, throws instead of giving null
                // flags.
                val boolValue =
                    element.booleanOrNull
                        ?: throw SerializationException("Invalid trafficNotification value")
                CarTrafficNotificationDto(sms = boolValue, app = boolValue)
            }

            is JsonObject ->
                CarTrafficNotificationDto(
                    sms = (element["sms"] as? JsonPrimitive)?.booleanOrNull,
                    app = (element["app"] as? JsonPrimitive)?.booleanOrNull,
                )

            else -> throw SerializationException("Invalid trafficNotification structure")
        }
    }
}
