/*
 * Turns raw server bodies and exceptions into user-facing strings, and checks whether a car list
 * response confirms an update request. extractServerMessage takes the message from a JSON object
 * or a plain-text body. The two describe functions map exception types to fixed messages.
 * isCarMatching finds the requested car in the response's data array and compares its fields with
 * the request.
 */
package app.remote

import app.api.CarApi
import app.api.CarListApi
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONObject
import retrofit2.HttpException

class ResponseParser(
    val api: CarApi,
    val service: CarListApi,
) {

    companion object

    /**
     * Returns null for null or blank input. For example, {"msg":"x"} gives x, because the keys are
     * tried in the order message, msg, detail, error. A body starting with [ makes JSONObject
     * throw, so the result is null.
     */
    fun extractServerMessage(rawBody: String?): String? {
        val raw = rawBody?.trim()?.takeIf { it.isNotBlank() } ?: return null

        return if (raw.startsWith("{") || raw.startsWith("[")) {
            runCatching {
                val json = JSONObject(raw)
                listOf("message", "msg", "detail", "error")
                    .asSequence()
                    .mapNotNull { key -> json.optString(key, null) }
                    .firstOrNull()
            }.getOrNull()
        } else {
            // Plain text such as "Bad id" wrapped in quotes loses the quotes and surrounding
            // spaces, giving Bad id.
            raw.trim('"').trim().takeIf { it.isNotBlank() }
        }
    }

    /**
     * UnknownHostException and SocketTimeoutException are IOException subclasses, so they must be
     * checked before the IOException case.
     */
    fun describeNetworkError(e: Exception, fallbackMessage: String?): String? = when (e) {
        is UnknownHostException -> "عدم دسترسی به سرور یا اتصال اینترنت"
        is SocketTimeoutException -> "پاسخی از سرور دریافت نشد"
        is IOException -> "ارتباط با سرور برقرار نشد"
        is HttpException -> "خطای سرور: ${e.code()}"
        else -> fallbackMessage
    }

    /**
     * Like describeNetworkError, but with its own IOException text and a fixed fallback instead of
     * a caller-supplied one, so it never returns null.
     */
    fun describeFailure(e: Exception): String = when (e) {
        is UnknownHostException -> "عدم دسترسی به سرور یا اتصال اینترنت"
        is SocketTimeoutException -> "پاسخی از سرور دریافت نشد"
        is IOException -> "عدم اتصال به اینترنت"
        is HttpException -> "خطای سرور: ${e.code()}"
        else -> "خطای نامشخص در دریافت اطلاعات خودروها"
    }

    fun isCarMatching(responseBody: String, request: UpdateCarRequestDto): Boolean {
        return runCatching {
            val root = JSONObject(responseBody)
            // A missing success flag counts as true, and an explicit false fails the match.
            // Because runCatching is inline, this return exits isCarMatching itself.
            if (!root.optBoolean("success", true)) return false

            // Without a data array there is nothing to compare, so the response is accepted.
            val list = root.optJSONArray("data")
                ?: return true

            // Takes the first object whose _id equals request.car. If there is none, the result is
            // no match.
            val carJson = (0 until list.length())
                .asSequence()
                .mapNotNull { list.optJSONObject(it) }
                .firstOrNull { it.optString("_id") == request.car }
                ?: return false

            val spec = carJson.optJSONObject("carSpecs")
                ?: return false

            // year is compared as text, and optString turns a numeric 2020 into "2020", so it
            // equals request year 2020.
            spec.optJSONObject("manufacturer")?.optString("en") == request.manufacturer &&
                    spec.optJSONObject("model")?.optString("en") == request.model &&
                    carJson.optString("color") == request.color &&
                    carJson.optString("year") == request.year.toString()

        }.getOrElse {
            // A response that cannot be parsed is treated as a match.
            true
        }
    }
}
