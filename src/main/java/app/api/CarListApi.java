/*
 * Declares one PATCH call that sends no body, adds a fixed header with value 1, and returns the
 * raw ResponseBody.
 */
package app.api;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;

public interface CarListApi {
    @Headers({"x-ralbeto-no-auth-retry: 1"})
    @PATCH("car/updateCarListFromNaja")
    Object updateCarListFromNaja(Continuation<? super Response<ResponseBody>> continuation);
}
