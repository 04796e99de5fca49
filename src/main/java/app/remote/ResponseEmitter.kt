/*
 * Wraps three device-session API calls in flows of UiState. Each extension function builds a
 * ResponseEmitter with a type code and lets emitTo drive the flow. The flow emits LoadingState
 * first, then one ErrorState or SuccessState. Which one depends on whether the call fails over
 * HTTP, returns a failed body, throws or succeeds.
 */
package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** The signed-in devices, as LoadingState then the list or an error. */
fun CarApiErrorMapper.getActiveDevices(): Flow<UiState<*>> = flow { ResponseEmitter(this@getActiveDevices, 0).emitTo(this) }

/** Ends every session but the current one. */
fun CarApiErrorMapper.terminateAllDevices(): Flow<UiState<*>> = flow { ResponseEmitter(this@terminateAllDevices, 1).emitTo(this) }

/** Ends the session of the device with [id]. */
fun CarApiErrorMapper.terminateDevice(id: String): Flow<UiState<*>> = flow { ResponseEmitter(this@terminateDevice, 2, id).emitTo(this) }

class ResponseEmitter(
    private val api: CarApiErrorMapper,
    private val type: Int,
    private val deviceId: String? = null,
) {
    /**
     * Emits LoadingState first, then an ErrorState or a SuccessState. Type 0 fetches the devices,
     * type 2 deletes the device [deviceId]; any other value deletes all other devices.
     */
    suspend fun emitTo(
        collector: FlowCollector<UiState<*>>,
    ) {
        collector.emit(LoadingState<Nothing>(null, null, null))
        // Type 0 gets its own fallback text, and both deletion types share the other one.
        val defaultMsg = when (type) {
            0 -> "خطا در دریافت دستگاه\u200cهای فعال"
            else -> "خطا در خروج از دستگاه\u200cها"
        }
        try {
            val response = when (type) {
                0 -> api.api.getDevices()
                // Type 2 needs deviceId; if it is null the !! throws, and the catch below turns
                // that into an ErrorState.
                2 -> api.api.deleteDevice(deviceId!!)
                else -> api.api.deleteAllDevices()
            }
            // A successful status with no body is handled like an HTTP error; parseErrorBody
            // yields a message, or null to fall back to the default, plus a code.
            if (!response.isSuccessful || response.body() == null) {
                val errorInfo = CarApiErrorMapper.parseErrorBody(
                    api,
                    response.errorBody()?.string()
                )
                collector.emit(ErrorState<Nothing>(message = errorInfo.first ?: defaultMsg, code = errorInfo.second))
                return
            }
            val body = response.body()!!
            // The HTTP call worked but the body reports failure, so a blank or missing server
            // message is replaced by the default.
            if (!body.success) {
                val message = body.message
                collector.emit(ErrorState<Nothing>(message = if (!message.isNullOrBlank()) message else defaultMsg, code = body.code))
                return
            }
            // Type 0 returns the device list, or an empty list when data is null; the deletion
            // types only report success with Unit.
            when (type) {
                0 -> collector.emit(
                    SuccessState(
                        data = body.data ?: emptyList<Any>(),
                        message = body.message,
                        code = body.code
                    )
                )
                else -> collector.emit(
                    SuccessState(
                        data = Unit,
                        message = body.message,
                        code = body.code
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception from the call or from reading the body becomes an ErrorState with a
            // mapped message and no code passed.
            collector.emit(ErrorState<Nothing>(message = CarApiErrorMapper.toErrorMessage(api, e)))
        }
    }
}
