package app.remote;

import ir.ralbeto.app.data.remote.dto.BaseResponse;

import java.io.IOException;

import kotlinx.serialization.json.JsonElement;

import app.core2.TextUtils2;

import kotlin.ResultKt;

import app.api.ReferralApi;

import app.json.JsonCodec;

import app.lang.ResultChecks;

import app.util.ComposerUtils;

import app.text.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ApiErrorMapper2 {
    public final ReferralApi api;
    public final JsonCodec json;

    public ApiErrorMapper2(ReferralApi referralApi, JsonCodec jsonCodec) {
        this.api = referralApi;
        this.json = jsonCodec;
    }

    /**
     * IOException gets its own fixed message. Any other exception gets a prefixed message with its
     * own text appended.
     */
    public static final String toErrorMessage(ApiErrorMapper2 apiErrorMapper2, Exception exc) {
        return exc instanceof IOException ? "عدم اتصال به اینترنت" : TextUtils2.concat("خطای نامشخص: ", exc.getMessage());
    }

    public static final ApiError toApiError(ApiErrorMapper2 apiErrorMapper2, Response<?> response) throws IOException {
        Object obj;
        ResponseBody errorBody = response.errorBody();
        String string = errorBody != null ? errorBody.string() : null;
        // A missing or blank error body falls back to a message built from the HTTP status, which
        // is also used as the error code.
        if (string == null || StringUtils.isBlank(string)) {
            return new ApiError(ComposerUtils.concat(response.code(), "خطای سرور: "), Integer.valueOf(response.code()));
        }
        try {
            BaseResponse baseResponse = (BaseResponse) apiErrorMapper2.json.decode(string, BaseResponse.Companion.serializer(JsonElement.Companion.serializer()));
            String message = baseResponse.getMessage();
            // A parsed envelope with a blank message still keeps the envelope's own code. Only the
            // text falls back to the status.
            if (StringUtils.isBlank(message)) {
                message = "خطای سرور: " + response.code();
            }
            obj = new ApiError(message, baseResponse.getCode());
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        Throwable failure = ResultChecks.exceptionOrNull(obj);
        return failure != null ? new ApiError(ComposerUtils.concat(response.code(), "خطای سرور: "), Integer.valueOf(response.code())) : (ApiError) obj;
    }
}
