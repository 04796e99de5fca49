package app.remote

import android.util.Log
import app.api.NotificationApi
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The notification repository: the inbox, marking read and the push token (see
 * NotificationCoroutine.kt for the last two). AnnouncementErrorMapper.java is a copy of it.
 */
class NotificationApiErrorMapper(
    val notificationApi: NotificationApi
) {

    /**
     * Emits LoadingState, then one SuccessState with the list or one ErrorState.
     */
    fun getNotifications() =
        flow {
            emit(LoadingState())
            val response = try {
                notificationApi.getNotifications()
            } catch (e: Exception) {
                Log.e("NotificationDebug", "getNotifications failed", e)
                emit(ErrorState(message = e.toErrorMessage()))
                return@flow
            }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                if (body.success) {
                    emit(SuccessState(data = body.data ?: emptyList(), message = body.message, code = body.code))
                } else {
                    emit(ErrorState(message = body.message, code = body.code))
                }
            } else {
                val raw = try {
                    response.errorBody()?.string()
                } catch (e: Exception) {
                    Log.e("NotificationDebug", "getNotifications failed", e)
                    emit(ErrorState(message = e.toErrorMessage()))
                    return@flow
                }
                val error = parseErrorBody(raw)
                emit(ErrorState(message = error.first ?: "خطا در دریافت اعلانات", code = error.second))
            }
        }

    /**
     * Reads the optional "message" and "code" fields of an error body. Never throws: a null or
     * blank body, or any parse error, gives a pair of nulls. A missing or blank message becomes
     * null; the code is null only when the key is absent, and a value that is not a number reads
     * as 0.
     */
    fun parseErrorBody(raw: String?): Pair<String?, Int?> =
        try {
            val obj = if (raw.isNullOrBlank()) null else JSONObject(raw)
            val message = obj?.optString("message")?.takeIf { it.isNotBlank() }
            val code = if (obj != null && obj.has("code")) obj.optInt("code") else null
            message to code
        } catch (e: Exception) {
            null to null
        }

    /**
     * UnknownHostException and SocketTimeoutException are IOException subtypes, so they are
     * tested before IOException. HTTP failures put the status code into the message.
     */
    fun Exception.toErrorMessage(): String =
        when (this) {
            is UnknownHostException -> "عدم دسترسی به سرور یا اتصال به اینترنت"
            is SocketTimeoutException -> "پاسخی از سرور دریافت نشد"
            is IOException -> "عدم اتصال به اینترنت"
            is HttpException -> "خطای سرور: ${code()}"
            else -> "خطای نامشخص در عملیات اعلانات"
        }
}
