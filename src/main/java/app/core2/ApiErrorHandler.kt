/*
 * Turns a Retrofit suspend call into an ApiResult: a successful response with a body becomes
 * ApiSuccess, and everything else becomes ErrorResult with a fixed user-facing message. HTTP
 * failures take their text from the error body JSON through parseErrorMessage, or from the status
 * code if that yields nothing. Thrown exceptions map to messages by type, except coroutine
 * cancellation, which is rethrown.
 */
package app.core2

import app.core.platform.ApiSuccess
import app.core.platform.ApiResult
import app.core.platform.ErrorResult
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

object ApiErrorHandler {

/**
 * Parses an error message from the API response body JSON.
 */
fun parseErrorMessage(errorBodyString: String?): String? {
    if (errorBodyString.isNullOrBlank()) return null
    return try {
        val jsonObject = JSONObject(errorBodyString)
        // Keys are tried in order fa, message, en, code. optString returns an empty string for a
        // missing key, so blank values fall through to the next key.
        jsonObject.optString("fa").takeIf { it.isNotBlank() }
            ?: jsonObject.optString("message").takeIf { it.isNotBlank() }
            ?: jsonObject.optString("en").takeIf { it.isNotBlank() }
            ?: jsonObject.optString("code").takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        // A body that is not a JSON object, such as an HTML error page, gives null so the caller
        // falls back to the status-code message.
        null
    }
}

/**
 * Executes a Retrofit suspend call and converts the response or exception into [ApiResult].
 */
suspend fun <T> safeCall(block: suspend () -> Response<T>): ApiResult<T> {
    return try {
        val response = block()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                ApiSuccess(body)
            } else {
                // A 2xx response with no body, such as a 204, is reported as an error that keeps
                // its status code.
                ErrorResult("پاسخ دریافتی بدون محتوا است", response.code())
            }
        } else {
            val code = response.code()
            // The error body can be read only once, so it is read into a string here before
            // parsing.
            val errorBodyString = response.errorBody()?.string()
            
            val parsedMessage = parseErrorMessage(errorBodyString)
            
            val errorMessage = if (parsedMessage != null) {
                parsedMessage
            } else {
                // Only used when the body gave no message. For example, a 503 matches 500..599.
                when (code) {
                    400 -> "درخواست نامعتبر است."
                    401 -> "نشست شما منقضی شده است. لطفاً دوباره وارد شوید."
                    403 -> "شما دسترسی لازم را ندارید."
                    404 -> "اطلاعات مورد نظر یافت نشد."
                    in 500..599 -> "سرور با مشکل مواجه شده است. لطفاً کمی بعد دوباره تلاش کنید."
                    else -> "خطای سرور: $code"
                }
            }
            ErrorResult(errorMessage, code)
        }
    } catch (e: Exception) {
        // Order matters here. SocketTimeoutException, UnknownHostException and ConnectException
        // are IOException subclasses, so they must come before IOException.
        // TimeoutCancellationException is a CancellationException, so it must come before the
        // rethrow branch.
        when (e) {
            is SocketTimeoutException -> ErrorResult("زمان پاسخگویی سرور به پایان رسید.", null)
            is UnknownHostException, is ConnectException -> ErrorResult("اتصال به اینترنت برقرار نیست. لطفاً شبکه خود را بررسی کنید.", null)
            is IOException -> ErrorResult("خطا در ارتباط با سرور.", null)
            is HttpException -> {
                // Reached only when the block throws HttpException instead of returning a
                // Response. The message is chosen the same way as for an unsuccessful Response.
                val code = e.code()
                val errorBodyString = e.response()?.errorBody()?.string()
                val parsedMessage = parseErrorMessage(errorBodyString)
                val errorMessage = parsedMessage ?: when (code) {
                    400 -> "درخواست نامعتبر است."
                    401 -> "نشست شما منقضی شده است. لطفاً دوباره وارد شوید."
                    403 -> "شما دسترسی لازم را ندارید."
                    404 -> "اطلاعات مورد نظر یافت نشد."
                    in 500..599 -> "سرور با مشکل مواجه شده است. لطفاً کمی بعد دوباره تلاش کنید."
                    else -> "خطای غیرمنتظره در ارتباط با سرور: $code"
                }
                ErrorResult(errorMessage, code)
            }
            is TimeoutCancellationException -> ErrorResult("زمان انجام عملیات به پایان رسید.", null)
            is CancellationException -> throw e
            else -> ErrorResult("خطای ناشناخته رخ داد: ${e.message ?: "Unknown"}", null)
        }
    }
}
}
