/*
 * Two invokable steps: one clears the stored session through the interceptor's token manager; the
 * other reads cached icon mappings and puts them into the report screen's state.
 */
package app.auth2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import violation.ViolationReportViewModel

class ClearOrSyncCoroutine(private val repository: AuthInterceptor) {
    suspend operator fun invoke() {
        repository.tokenManager.clearSession()
    }
}

/** 读取本地缓存的图标映射表（JSON），解析后写入界面状态；出错时忽略 */
class ClearOrSyncCoroutine2(private val viewModel: ViolationReportViewModel) {
    suspend operator fun invoke() {
        try {
            val raw = viewModel.sessionManager.cachedIconsFlow.first()
            // A null or empty cache leaves the current icon map unchanged.
            if (raw.isNullOrEmpty()) return
            val map = Json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()),
                raw
            )
            // update applies the copy atomically, so concurrent changes to other state fields are
            // kept.
            viewModel._uiState.update { it.copy(iconMap = map) }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; read and parse errors
            // are swallowed.
            if (e is CancellationException) throw e
        }
    }
}
