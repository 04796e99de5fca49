/*
 * Fetches the violation types through ApiErrorHandler.safeCall and stores them in the view model's
 * state. The initializing flag is cleared on both success and failure, so the loading state ends
 * either way.
 */
package violation

import app.core2.ApiErrorHandler
import kotlinx.coroutines.flow.update
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult

internal suspend fun ViolationReportViewModel.loadViolationTypes() {
    when (val result = ApiErrorHandler.safeCall {
        apiService.getViolationTypes()
    }) {
        is ApiSuccess -> {
            val types = result.data.data
            _uiState.update { it.copy(violationTypes = types, isInitializing = false) }
        }

        is ErrorResult -> {
            _uiState.update { it.copy(isInitializing = false) }
            // Codes of 500 or above are shown as a dialog.
            showError(result.message, isDialog = (result.code ?: 0) >= 500)
        }
    }
}
