/*
 * Declares referral endpoints for reading the user's code, reading referral data and submitting a
 * code.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.ReferralCodeData;
import ir.ralbeto.app.data.remote.dto.SetReferralCodeRequest;

import kotlinx.serialization.json.JsonElement;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ReferralApi {
    @GET("referral/code")
    Object getReferralCode(Continuation<? super Response<BaseResponse<ReferralCodeData>>> continuation);

    /**
     * The payload stays an untyped JsonElement, so callers must pick its fields out themselves.
     */
    @GET("referral")
    Object getReferral(Continuation<? super Response<BaseResponse<JsonElement>>> continuation);

    @POST("referral")
    Object setReferralCode(@Body SetReferralCodeRequest setReferralCodeRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);
}
