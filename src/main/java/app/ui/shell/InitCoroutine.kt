package app.ui.shell

import app.coroutines.CoroutineStateMachine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class MainViewModelTask(val mode: Int, val viewModel: MainViewModel) : suspend () -> Any? {
  /**
   * Mode 0 returns the fetched session. Any other mode publishes the loading state, runs the state
   * machine and returns Unit.
   */
  override suspend fun invoke(): Any? = when(mode) {
      0 -> viewModel.apiService.getInit(
      )
      else -> {
        viewModel.loadState.value = ConfigRepository.loading
        // first() suspends until parkingIdFlow emits. A null value falls back to the fixed id.
        coroutineScope(CoroutineStateMachine(parkingId = (viewModel.sessionManager.parkingIdFlow.first() ?: "6798c7a5fd24c0b56b1547bd"), viewModel = viewModel, mode = 2))
        Unit
      }
    }
}
