/*
 * Declares notification endpoints: fetching the list, marking entries as read and registering the
 * device's FCM token, with each reply wrapped in BaseResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.MarkNotificationAsReadRequest;
import ir.ralbeto.app.data.remote.dto.NotificationDto;
import ir.ralbeto.app.data.remote.dto.SetFcmTokenRequest;

import java.util.List;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NotificationApi {
    @GET("notification")
    Object getNotifications(Continuation<? super Response<BaseResponse<List<NotificationDto>>>> continuation);

    @POST("notification/markAsRead")
    Object markNotificationsAsRead(@Body MarkNotificationAsReadRequest markNotificationAsReadRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    /**
     * Returns only the envelope, so the caller judges success from the Response status or the
     * BaseResponse fields.
     */
    @POST("notification/setFCM")
    Object setFcmToken(@Body SetFcmTokenRequest setFcmTokenRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);
}
