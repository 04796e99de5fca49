/*
 * Loads init data through ApiErrorHandler.safeCall and writes it into the view model's UI state.
 * On success, the icon list becomes a map from name to URL. Either way, isInitializing is cleared.
 */
package app.services

import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import kotlinx.coroutines.flow.update

suspend fun VoucherViewModel.loadIcons() {
    when (val result = ApiErrorHandler.safeCall { apiService.getInit() }) {
        is ApiSuccess -> _uiState.update { state -> state.copy(iconMap = result.data.icon?.associate { it.name to it.url } ?: emptyMap(), isInitializing = false) }
        is ErrorResult -> { _uiState.update { it.copy(isInitializing = false) }
            // An error code of 500 or more sets the flag passed to reportError, and a missing code
            // counts as 0.
            reportError(result.message, (result.code ?: 0) >= 500) }
    }
}
