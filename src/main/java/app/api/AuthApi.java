/*
 * Declares the authentication and user-profile HTTP endpoints as Retrofit methods. Each method has
 * the shape a Kotlin suspend function takes when seen from Java: a trailing Continuation parameter
 * and an Object return. Every call yields a Retrofit Response, so callers read the status code
 * themselves rather than catching an exception on an error status. Most bodies are wrapped in
 * BaseResponse, with Unit where no data payload is expected. LoginRequest bodies start the SMS,
 * call, forgot-password and missed-call flows, and VerifyRequest bodies complete them.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.ConfigResponse;
import ir.ralbeto.app.data.remote.dto.LoginRequest;
import ir.ralbeto.app.data.remote.dto.LoginResponseData;
import ir.ralbeto.app.data.remote.dto.UserConfigResponse;
import ir.ralbeto.app.data.remote.dto.UserPassRequest;
import ir.ralbeto.app.data.remote.dto.UserResponse;
import ir.ralbeto.app.data.remote.dto.UserUpdateRequest;
import ir.ralbeto.app.data.remote.dto.VerifyRequest;
import ir.ralbeto.app.data.remote.dto.VerifyResponseData;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {
    @PATCH("user")
    Object updateUser(@Body UserUpdateRequest userUpdateRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @GET("user/config")
    Object getUserConfig(Continuation<? super Response<BaseResponse<UserConfigResponse>>> continuation);

    @GET("application/config")
    Object getAppConfig(Continuation<? super Response<BaseResponse<ConfigResponse>>> continuation);

    @GET("user")
    Object getUser(Continuation<? super Response<BaseResponse<UserResponse>>> continuation);

    /**
     * No path is fixed here; the url argument supplies the target, resolved against the base URL
     * when relative. The reply is a bare Response<Unit> without the BaseResponse envelope.
     */
    @POST
    Object postToUrl(@Url String url, @Body String body, Continuation<? super Response<Unit>> continuation);

    @POST("auth/logout")
    Object logout(Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("auth/otp/sms")
    Object sendOtpSms(@Body LoginRequest loginRequest, Continuation<? super Response<BaseResponse<LoginResponseData>>> continuation);

    @POST("auth/otp/call")
    Object sendOtpCall(@Body LoginRequest loginRequest, Continuation<? super Response<BaseResponse<LoginResponseData>>> continuation);

    @POST("auth/forgetPassword/otp/sms")
    Object sendForgotPasswordSms(@Body LoginRequest loginRequest, Continuation<? super Response<BaseResponse<LoginResponseData>>> continuation);

    /**
     * checkOtp, loginWithPassword and checkMissedCall all return VerifyResponseData, so one result
     * type serves each of these three completion paths.
     */
    @POST("auth/checkOtp")
    Object checkOtp(@Body VerifyRequest verifyRequest, Continuation<? super Response<BaseResponse<VerifyResponseData>>> continuation);

    /**
     * Unlike checkOtp, the forgot-password check returns only the BaseResponse envelope with no
     * data payload.
     */
    @POST("auth/forgetPassword/checkOtp")
    Object checkForgotPasswordOtp(@Body VerifyRequest verifyRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("auth/userpass")
    Object loginWithPassword(@Body UserPassRequest userPassRequest, Continuation<? super Response<BaseResponse<VerifyResponseData>>> continuation);

    @POST("auth/missedCall")
    Object requestMissedCall(@Body LoginRequest loginRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("auth/missedCall/check")
    Object checkMissedCall(@Body VerifyRequest verifyRequest, Continuation<? super Response<BaseResponse<VerifyResponseData>>> continuation);

    @POST("user/nationalInfoVerify")
    Object verifyNationalInfo(Continuation<? super Response<BaseResponse<Unit>>> continuation);
}
