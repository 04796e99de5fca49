package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Accepts a single car object or an array of them and always yields a list, never null.
 */
object CarDataListSerializer : KSerializer<List<CarInformationData>> {
    /**
     * Unknown keys are ignored so extra server fields don't fail decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Reusing JsonElement's descriptor ties this serializer to JSON formats.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): List<CarInformationData> {
        // One malformed array element empties the whole result, not just that entry.
        return try {
            val jsonElement = decoder.decodeSerializableValue(JsonElement.serializer())
            when (jsonElement) {
                // If the response is a JsonObject,
                // decode it and return it as a list with one item.
                is JsonObject -> {
                    listOf(json.decodeFromJsonElement(CarInformationData.serializer(), jsonElement))
                }
                // If it's a JsonArray, map over its elements and decode each one.
                is JsonArray -> {
                    jsonElement.map { json.decodeFromJsonElement(CarInformationData.serializer(), it) }
                }
                // Fallback for other types (like JsonPrimitive)
                else -> emptyList()
            }
        } catch (e: Exception) {
            // If parsing fails for any reason, return an empty list.
            emptyList()
        }
    }

    override fun serialize(encoder: Encoder, value: List<CarInformationData>) {
        // Serialization is not supported; a JSON null is written instead.
        JsonElement.serializer().serialize(encoder, JsonNull)
    }
}
