/*
 * Runs one Retrofit call inside a flow, emitting a loading state and then a success or error
 * state. Which one is chosen by the HTTP status, the body's own success flag, or a thrown
 * exception.
 */
package api

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.remote.ErrorMessageMapper
import ir.ralbeto.app.data.remote.dto.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

/**
 * Body of a flow that runs one group membership request named [label]: a LoadingState first,
 * then the server's data and message, or the error's message.
 */
class ApiFlowBlock(
    private val call: suspend () -> Response<BaseResponse<JsonElement>>,
    private val label: String,
    private val repository: ErrorMessageMapper,
) : suspend (FlowCollector<UiState<JsonElement?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState<JsonElement?>>) {
        collector.emit(LoadingState())
        try {
            val response = call()
            val body = response.body()
            Log.d("GroupsDebug", "$label code=${response.code()} body=$body")
            // A 2xx reply whose body is null falls through to the error-body parsing below, as a
            // non-2xx reply does.
            if (response.isSuccessful && body != null) {
                if (body.success) {
                    collector.emit(SuccessState(body.data, body.message, body.code))
                } else {
                    collector.emit(ErrorState(body.message, body.code))
                }
                // Stops here so that no error state follows the body's state.
                return
            }
            val error = repository.parseServerError(response.errorBody()?.string(), response.code())
            collector.emit(ErrorState(error.message, error.code))
        } catch (e: CancellationException) {
            // Rethrown so that the general catch below does not turn cancellation into an error
            // state.
            throw e
        } catch (e: Exception) {
            Log.e("GroupsDebug", "$label failed", e)
            // Exceptions from the call or from the mapper become an error built from the message
            // alone.
            collector.emit(ErrorState(repository.getErrorMessage(e)))
        }
    }
}
