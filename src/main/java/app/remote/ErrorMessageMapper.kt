/*
 * Maps exceptions and raw error bodies to user-facing messages: getErrorMessage picks a text by
 * exception type, and parseServerError reads message and code from a JSON object body, falling
 * back to a generic text with the HTTP status.
 */
package app.remote

import app.api.GroupApi
import app.core2.JsonConfigs
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

class ErrorMessageMapper(
    val api: GroupApi
) {
    private val json =
        JsonConfigs.buildJsonConfig(
            JsonSettings.STRICT
        )

    fun getErrorMessage(e: Exception): String {
        // The two java.net cases must stay above the IOException branch, since both are
        // IOException subclasses and would otherwise get its text.
        return when (e) {
            is UnknownHostException -> "عدم دسترسی به سرور یا اتصال اینترنت"
            is SocketTimeoutException -> "پاسخی از سرور دریافت نشد"
            is IOException -> "عدم اتصال به اینترنت"
            is HttpException -> "خطای سرور: ${e.code()}"
            else -> e.message?.takeIf { !it.isNullOrBlank() }
                ?: "خطای نامشخص در ارتباط با سرور"
        }
    }

    fun parseServerError(
        rawError: String?,
        code: Int
    ): ParsedApiError {
        if (rawError.isNullOrBlank()) {
            return ParsedApiError(
                "خطای سرور: $code",
                code
            )
        }

        return try {
            val json =
                json.parseToJsonElement(rawError)
                    .jsonObject
            // A missing, null or blank message gives the generic text, and a code that is missing
            // or not an integer keeps the HTTP status, so {"message":"","code":"x"} with status
            // 500 yields the generic text and 500.
            val message =
                json["message"]?.jsonPrimitive
                    ?.contentOrNull
                    ?.takeIf { it.isNotBlank() }
                    ?: "خطای سرور: $code"
            val parsedCode =
                json["code"]?.jsonPrimitive
                    ?.intOrNull ?: code
            ParsedApiError(
                message,
                parsedCode
            )
        } catch (e: Exception) {
            ParsedApiError(
                "خطای سرور: $code",
                code
            )
        }
    }
}
