/*
 * Builds cold flows that call the notification API through the receiver's notificationApi and
 * report the outcome as loading, success or error states. Each flow first emits LoadingState, then
 * a SuccessState or an ErrorState. Both functions follow the same steps. A successful HTTP
 * response with a body is judged by the body's success flag. A failed response has its error body
 * parsed for a message and code. A thrown exception becomes an error message. Nothing runs until
 * the flow is collected, and each collection sends the request again.
 */
package app.remote

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.MarkNotificationAsReadRequest
import ir.ralbeto.app.data.remote.dto.SetFcmTokenRequest
import kotlinx.coroutines.flow.flow

/**
 * Marks one notification as read by its id. On success the state carries Unit as data, plus the
 * server's message and code.
 */
fun NotificationApiErrorMapper.markAsRead(notificationId: String) =
    flow {
        emit(LoadingState())
        try {
            val response = notificationApi.markNotificationsAsRead(
                MarkNotificationAsReadRequest(id = notificationId)
            )
            val body = response.body()
            Log.d("NotificationDebug", "markAsRead response code = ${response.code()}")
            Log.d("NotificationDebug", "markAsRead response body = $body")

            // Both checks are needed because a 2xx response can still have a null body. That case
            // goes to the error-body branch, where the fixed fallback text is used if
            // parseErrorBody gives no message.
            if (response.isSuccessful && body != null) {
                if (body.success) {
                    emit(SuccessState(data = Unit, message = body.message, code = body.code))
                } else {
                    emit(
                        ErrorState(
                            message = body.message ?: "خطا در خوانده\u200Cشدن اعلان",
                            code = body.code
                        )
                    )
                }
            } else {
                // parseErrorBody's pair is read as message first and code second. A null message
                // falls back to the fixed text.
                val error = parseErrorBody(response.errorBody()?.string())
                emit(
                    ErrorState(
                        message = error.first ?: "خطا در خوانده\u200Cشدن اعلان",
                        code = error.second
                    )
                )
            }
        } catch (e: Exception) {
            // Any Exception, including network failures, ends the flow with an ErrorState that has
            // no code.
            Log.e("NotificationDebug", "markAsRead failed", e)
            emit(
                ErrorState(
                    message = e.toErrorMessage()
                )
            )
        }
    }

/**
 * Sends the push token to the server, with the same state order and branches as markAsRead.
 */
fun NotificationApiErrorMapper.setFcmToken(fcmToken: String) =
    flow {
        emit(LoadingState())
        try {
            val response = notificationApi.setFcmToken(
                SetFcmTokenRequest(fcmToken = fcmToken)
            )
            val body = response.body()
            Log.d("NotificationDebug", "setFcmToken response code = ${response.code()}")
            Log.d("NotificationDebug", "setFcmToken response body = $body")

            if (response.isSuccessful && body != null) {
                if (body.success) {
                    emit(SuccessState(data = Unit, message = body.message, code = body.code))
                } else {
                    emit(
                        ErrorState(
                            message = body.message ?: "خطا در ثبت توکن نوتیفیکیشن",
                            code = body.code
                        )
                    )
                }
            } else {
                val error = parseErrorBody(response.errorBody()?.string())
                emit(
                    ErrorState(
                        message = error.first ?: "خطا در ثبت توکن نوتیفیکیشن",
                        code = error.second
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("NotificationDebug", "setFcmToken failed", e)
            emit(
                ErrorState(
                    message = e.toErrorMessage()
                )
            )
        }
    }
