/*
 * Fetches init data through the safe-call wrapper and, on success only, stores its icons in the UI
 * state.
 */
package app.auth

import kotlinx.coroutines.flow.update
import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler

internal suspend fun AuthInitCoroutine(viewModel: PendingDepositViewModel) {
    when (val result = ApiErrorHandler.safeCall { viewModel.apiService.getInit() }) {
      is ApiSuccess -> {
        // Null icons give an empty map, and a repeated name keeps its last URL.
        val icons =
          result.data.icon?.associate { it.name to it.url }
              ?: emptyMap()
        viewModel.uiStateFlow.update { it.copy(iconMap = icons) }
      }
      else -> {}
    }
}
