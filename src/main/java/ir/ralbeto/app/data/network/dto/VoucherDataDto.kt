/*
 * Holds voucher data decoded by kotlinx.serialization, keeping complex as a raw JsonElement until
 * complexInfo is read. That getter turns a JSON object into a ComplexDto using a lenient decoder
 * that ignores unknown keys. It turns a JSON string into a ComplexDto with an empty
 * LocalizedNameDto and the string content. Every other shape gives null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class VoucherDataDto(@SerialName("carPlate") val carPlate: VoucherCarPlateDto? = null, @SerialName("issuer") val issuer: IssuerDto, @SerialName("expireAt") val expireAt: Long,
                          @SerialName("amount") val amount: Long, @SerialName("unit") val unit: String? = null, @SerialName("status") val status: String? = null, @SerialName("scope") val scope: String? = null, @SerialName("complex") val complex: JsonElement? = null,
                          @SerialName("usedAt") val usedAt: Long? = null,
) {
    /**
     * Recomputed on every read, and a new Json instance is built each time, so nothing is cached.
     */
    val complexInfo: ComplexDto?
        get() {
            if (complex == null) return null
            if (complex is JsonNull) return null

            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }

            // اگر پارامتر complex یک JsonObject باشد، مستقیماً دیکد می‌کنیم
            if (complex is JsonObject) {
                try {
                    return json.decodeFromJsonElement(ComplexDto.serializer(), complex)
                }
                catch (_: Exception) {
                    // A malformed object gives null instead of making the property read throw.
                    return null
                }
            }

            // اگر پارامتر complex یک رشته باشد، محتوای آن با نام خالی در ComplexDto قرار می‌گیرد
            if (complex is JsonPrimitive && complex.isString) {
                return ComplexDto(
                    LocalizedNameDto("", ""),
                    complex.content,
                )
            }

            // Numbers, booleans and arrays end here, so complex = 5 gives null.
            return null
        }

}
