/*
 * Turns a Retrofit response wrapping BaseResponse into exactly one UiState emitted on the calling
 * flow. A 2xx response with a body is judged by the body's success flag, and the body's own
 * message and code are passed on. Any other response has its raw error body parsed by
 * AuthRepository.parseError, which supplies the ErrorState. emitValidatedResponse also needs
 * non-null data, while emitResponse, used for Unit, needs only the flag.
 */
package app.remote

import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun <T> FlowCollector<UiState<T>>.emitValidatedResponse(
    response: Response<BaseResponse<T>>,
    authRepository: AuthRepository
) {
    val body = response.body()
    if (response.isSuccessful && body != null) {
        // A body with success true but null data falls to the else branch and emits an ErrorState
        // carrying the server's message.
        if (body.success && body.data != null) {
            val data = body.data ?: run {
                emit(
                    ErrorState(
                        message = "داده\u200cای از سرور دریافت نشد",
                        code = body.code
                    )
                )
                return
            }
            emit(SuccessState(data = data, message = body.message, code = body.code))
        } else {
            emit(
                ErrorState(
                    message = body.message,
                    code = body.code
                )
            )
        }
        return
    }

    // A missing error body passes null to parseError together with the HTTP code.
    val parsedError = authRepository.parseError(
        rawError = response.errorBody()?.string(),
        code = response.code()
    )
    emit(
        ErrorState(
            message = parsedError.message,
            code = parsedError.code
        )
    )
}

internal suspend fun FlowCollector<UiState<Unit>>.emitResponse(
    response: Response<BaseResponse<Unit>>,
    authRepository: AuthRepository
) {
    val body = response.body()
    if (response.isSuccessful && body != null) {
        if (body.success) {
            emit(SuccessState(data = Unit, message = body.message, code = body.code))
        } else {
            emit(
                ErrorState(
                    message = body.message,
                    code = body.code
                )
            )
        }
        return
    }

    val parsedError = authRepository.parseError(
        rawError = response.errorBody()?.string(),
        code = response.code()
    )
    emit(
        ErrorState(
            message = parsedError.message,
            code = parsedError.code
        )
    )
}
