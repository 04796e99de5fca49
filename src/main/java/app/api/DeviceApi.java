/*
 * Declares the device-list endpoints: one GET returning a list wrapped in BaseResponse, and two
 * DELETEs that remove either a single device by id or the whole collection.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.DeviceDto;

import java.util.List;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeviceApi {
    @GET("device")
    Object getDevices(Continuation<? super Response<BaseResponse<List<DeviceDto>>>> continuation);

    /**
     * The id fills the path segment and is URL-encoded; deleteAllDevices differs only by omitting
     * it.
     */
    @DELETE("device/{id}")
    Object deleteDevice(@Path("id") String id, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @DELETE("device")
    Object deleteAllDevices(Continuation<? super Response<BaseResponse<Unit>>> continuation);
}
