package app.services

import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import kotlinx.coroutines.flow.update

suspend fun VoucherInquiryViewModel.loadIcons() {
    when (val result = ApiErrorHandler.safeCall { apiService.getInit() }) {
        is ApiSuccess -> uiStateFlow.update { it.copy(iconMap = result.data.icon?.associate { it.name to it.url } ?: emptyMap(), isInitializing = false) }
        is ErrorResult -> { uiStateFlow.update { it.copy(isInitializing = false) }
            // The flag is true only for codes of 500 or more; a null code counts as 0.
            showError(result.message, (result.code ?: 0) >= 500) }
    }
}
