/*
 * Loads data for MainViewModel: mode 0 returns the init data, and other modes fill its flows with
 * a week of history. The history and init calls overlap, and their results go to history and
 * codePointMap2, or to errorState when the history call fails. loadState is lowered in a finally,
 * so the spinner clears after errors or cancellation too.
 */
package app.ui.shell

import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.support.toPlateRecord
import historydata.IconMapLoaded
import ir.ralbeto.app.data.network.dto.HistoryRequest
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class MainViewModelTask(val mode: Int, val viewModel: MainViewModel) : suspend () -> Any? {
  /**
   * Mode 0 returns the fetched session. Any other mode publishes the loading state, loads the
   * history and returns Unit.
   */
  override suspend fun invoke(): Any? = when(mode) {
      0 -> viewModel.apiService.getInit(
      )
      else -> {
        viewModel.loadState.value = true
        // first() waits for the session's first value; a null id falls back to a fixed one.
        val parkingId = viewModel.sessionManager.parkingIdFlow.first() ?: "6798c7a5fd24c0b56b1547bd"
        try {
          coroutineScope { loadHistory(parkingId) }
        } finally {
          viewModel.loadState.value = false
        }
        Unit
      }
    }

  /**
   * The history of the last seven days for the parking's paths, with the icon map of the init
   * data fetched alongside.
   */
  private suspend fun loadHistory(parkingId: String) = coroutineScope {
      // Runs alongside the history call below and is awaited only after that call returns.
      val initDeferred = async { ApiErrorHandler.safeCall { viewModel.apiService.getInit() } }
      val currentTimeMillis = System.currentTimeMillis()
      val calendar = Calendar.getInstance()
      calendar.add(Calendar.DAY_OF_YEAR, -7)
      val request = HistoryRequest(
          parkingId,
          listOf("6797c42dfd24c0b56b1547b6", "67b2f971aa2fa2db4214268f", "67b85f80d3c6be45a97ef4fc"),
          calendar.timeInMillis,
          currentTimeMillis
      )
      val historyResult = ApiErrorHandler.safeCall { viewModel.apiService.getHistory(request) }
      val initResult = initDeferred.await()
      when (historyResult) {
          is ApiSuccess -> {
              viewModel.history.value = historyResult.data.data.mapNotNull {
                  // A record that fails to convert is skipped, not the whole list.
                  try { it.toPlateRecord() } catch (e: Exception) { null }
              }
              // A failed init still yields an empty map, replacing null; a repeated name keeps its
              // last url.
              val icons = (initResult as? ApiSuccess)?.data?.icon?.associate { it.name to it.url } ?: emptyMap()
              viewModel.codePointMap2.value = IconMapLoaded(icons)
          }
          is ErrorResult -> {
              viewModel.errorState.value = ErrorState(historyResult.message)
              // Passes true for codes of 500 and up; a null code counts as 0, so it passes false.
              viewModel.showError(historyResult.message, (historyResult.code ?: 0) >= 500)
          }
      }
  }
}
