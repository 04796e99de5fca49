/*
 * Turns Retrofit calls that return a BaseResponse wrapper into flows of UI states, and turns
 * failed replies and exceptions into user-facing messages. request and requestUnit emit a loading
 * state and run the call only when the flow is collected. They then hand the response to one of
 * the two flow builders, and any exception other than cancellation ends in an error state built by
 * getNetworkErrorMessage.
 */
package app.remote

import app.api.AuthApi
import app.core2.JsonConfigs
import app.session2.AppPreferences
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.ValidationErrorResponse
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import retrofit2.Response

class AuthRepository(
        val authApi: AuthApi,
        val localStore: AppPreferences,
        client: okhttp3.OkHttpClient,
        val context: android.content.Context
) {
    private val json =
            JsonConfigs.buildJsonConfig(
                    JsonSettings.PLAIN
            )

    /**
     * The two flow builders differ only in how a 2xx reply is judged: here the body must carry
     * data, below its success flag alone decides.
     */
    fun <T> responseFlow(
            response: Response<BaseResponse<T>>
    ): Flow<UiState<T>> = flow { emitValidatedResponse(response, this@AuthRepository) }

    fun validatedResponseFlow(
            response: Response<BaseResponse<Unit>>
    ): Flow<UiState<Unit>> = flow { emitResponse(response, this@AuthRepository) }

    // One API call as a flow of states: loading, then the response's state; a failed call becomes
    // an error state with the network message.
    fun <T> request(call: suspend () -> Response<BaseResponse<T>>): Flow<UiState<T>> = flow {
        // Emitted before the call starts, so a collector sees loading even when the call throws.
        emit(LoadingState())
        try {
            // call() runs inside the flow body, so nothing is sent until collection, and each new
            // collection sends the request again.
            emitAll(responseFlow(call()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(ErrorState(getNetworkErrorMessage(e)))
        }
    }

    // The same for calls whose reply carries no data: its success flag alone decides.
    fun requestUnit(call: suspend () -> Response<BaseResponse<Unit>>): Flow<UiState<Unit>> = flow {
        emit(LoadingState())
        try {
            emitAll(validatedResponseFlow(call()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(ErrorState(getNetworkErrorMessage(e)))
        }
    }

    /**
     * Checks in order a 504 status, an empty body, the body as a BaseResponse, and then the body
     * as a ValidationErrorResponse, moving on only when the earlier step did not return.
     */
    fun parseError(
            rawError: String?,
            code: Int
    ): ParsedApiError {
        if (code == 504) {
            return ParsedApiError(
                    "ارتباط با سرور برقرار نشد. اینترنت خود را بررسی کنید و دوباره تلاش کنید.",
                    code
            )
        }


        if (rawError.isNullOrBlank()) {
                return ParsedApiError(
                    "خطای سرور: $code",
                    code
            )
        }


        return try {
            // When the body decodes as a BaseResponse, the returned code is the one in the body,
            // not the HTTP status, and a blank message falls back to the generic text.
            val base =
                    json.decodeFromString<BaseResponse<Unit>>(rawError)
            ParsedApiError(
                    base.message.takeIf { it.isNotBlank() }
                            ?: "خطای سرور: $code",
                    base.code
            )
        } catch (e: Exception) {
            // Any failure of the first decode falls through to the validation shape, which keeps
            // the HTTP status as the code.
            try {
                val response =
                        json.decodeFromString<ValidationErrorResponse>(
                                rawError
                        )
                // An empty errors list leaves first null, so the generic text is used; for
                // example, status 422 whose first error has code PASSWORD_INVALID yields the fixed
                // password-rule message with code 422.
                val first = response.errors.firstOrNull()
                ParsedApiError(
                        if (first?.code == "PASSWORD_INVALID")
                                "رمز عبور باید حداقل ۸ کاراکتر و شامل حرف بزرگ، حرف کوچک، عدد و نماد باشد"
                        else first?.message ?: "خطای سرور: $code",
                        code
                )
            } catch (e1: Exception) {
                ParsedApiError("خطای سرور: $code", code)
            }
        }
    }

    fun getNetworkErrorMessage(e: Exception): String =
            when (e) {
                is IOException -> "عدم اتصال به اینترنت"
                is HttpException -> "خطای سرور"
                else -> "خطای نامشخص: ${e.message}"
            }
}
