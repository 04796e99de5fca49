/*
 * Turns failures from referral API calls into user-facing text. Thrown exceptions become a fixed
 * message. HTTP error responses become a ParsedApiError carrying a message and a code, drawn from
 * the JSON error body when it parses and from the HTTP status otherwise.
 */
package app.remote;

import ir.ralbeto.app.data.remote.dto.BaseResponse;

import java.io.IOException;

import kotlinx.serialization.json.JsonElement;

import kotlin.ResultKt;

import app.api.ReferralApi;

import kotlinx.serialization.json.Json;

import kotlin.Result;

import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ApiErrorMapper2 {
    public final ReferralApi api;
    public final Json json;

    public ApiErrorMapper2(ReferralApi referralApi, Json jsonCodec) {
        this.api = referralApi;
        this.json = jsonCodec;
    }

    public static final String toErrorMessage(ApiErrorMapper2 apiErrorMapper2, Exception exc) {
        // Any IOException gets one fixed message. Other exceptions get a fixed prefix followed by
        // their own message, which getMessage may return as null.
        return exc instanceof IOException ? "عدم اتصال به اینترنت" : "خطای نامشخص: " + exc.getMessage();
    }

    public static final ParsedApiError toApiError(ApiErrorMapper2 apiErrorMapper2, Response<?> response) throws IOException {
        Object obj;
        ResponseBody errorBody = response.errorBody();
        // Reading the error body consumes it. An IOException from this read is not caught here; it
        // propagates to the caller.
        String string = errorBody != null ? errorBody.string() : null;
        if (string == null || StringsKt.isBlank(string)) {
            return new ParsedApiError("خطای سرور: " + response.code(), Integer.valueOf(response.code()));
        }
        try {
            // The body is parsed as a BaseResponse with a JsonElement payload, so a payload of any
            // shape decodes. A blank message falls back to the prefix plus the HTTP code, but the
            // code still comes from the body.
            BaseResponse baseResponse = (BaseResponse) apiErrorMapper2.json.decodeFromString(BaseResponse.Companion.serializer(JsonElement.Companion.serializer()), string);
            String message = baseResponse.getMessage();
            if (StringsKt.isBlank(message)) {
                message = "خطای سرور: " + response.code();
            }
            obj = new ParsedApiError(message, Integer.valueOf(baseResponse.getCode()));
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // Any decode failure yields the HTTP fallback. For example, a 502 whose body is not JSON
        // gives the prefix plus 502, with code 502.
        return obj instanceof Result.Failure ? new ParsedApiError("خطای سرور: " + response.code(), Integer.valueOf(response.code())) : (ParsedApiError) obj;
    }
}
