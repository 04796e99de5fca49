/*
 * Models a voucher response whose data field is kept as a raw JSON element, so the data property
 * can turn an array, a single object or null into a list of VoucherDataDto.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

@Serializable
data class VoucherResponseDto(
    val status: String,
    val code: String,
    val en: String,
    val fa: String,
    val ar: String = "",
    @SerialName("data") private val _data: JsonElement? = null
) {
    val data: List<VoucherDataDto>
        get() {
            // Absent or JSON null data gives an empty list.
            if (_data == null || _data is JsonNull) return emptyList()
            // Built on each access; skips unknown keys and coerces invalid values in defaulted
            // fields to their defaults.
            val json = Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
                isLenient = true
            }
            return try {
                // A lone object becomes a one-item list, and a primitive yields an empty list.
                when (_data) {
                    is JsonArray -> json.decodeFromJsonElement(
                        ListSerializer(VoucherDataDto.serializer()),
                        _data
                    )
                    is JsonObject -> listOf(json.decodeFromJsonElement(VoucherDataDto.serializer(), _data))
                    else -> emptyList()
                }
            } catch (e: Exception) {
                // Decode failures are printed and swallowed, so callers get an empty list.
                e.printStackTrace()
                emptyList()
            }
        }
}
