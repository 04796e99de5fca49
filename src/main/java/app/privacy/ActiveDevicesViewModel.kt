package app.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CarApiErrorMapper
import app.remote.getActiveDevices
import app.remote.terminateAllDevices
import app.remote.terminateDevice
import app.core.platform.LoadingState
import app.core.platform.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ActiveDevicesViewModel(val repository: CarApiErrorMapper) : ViewModel() {

    /**
     * Starts in LoadingState so the screen shows progress before the repository emits.
     */
    val mutableUiState = MutableStateFlow<UiState<*>?>(LoadingState(null, null, null))
    val uiState: StateFlow<UiState<*>?> = mutableUiState.asStateFlow()

    // Ending one session.
    val mutableDeviceAction = MutableStateFlow<UiState<*>?>(null)
    val deviceAction: StateFlow<UiState<*>?> = mutableDeviceAction.asStateFlow()

    // Ending every other session.
    val mutableRevokeState = MutableStateFlow<UiState<*>?>(null)
    val revokeState: StateFlow<UiState<*>?> = mutableRevokeState.asStateFlow()

    val mutableSignOutState = MutableStateFlow<UiState<*>?>(null)
    val signOutState: StateFlow<UiState<*>?> = mutableSignOutState.asStateFlow()

    init {
        // Loading starts as soon as the view model is created. Collection stops when
        // viewModelScope is cleared.
        viewModelScope.launch { loadDevices() }
    }

    private suspend fun loadDevices() {
        // Each emitted state replaces the previous one.
        repository.getActiveDevices().collect(StateFlowCollector(this, 0))
    }

    // Reloads the list after an action; the list stays shown while the reload runs.
    suspend fun collectDevices() {
        repository.getActiveDevices().collect(StateFlowCollector(this, 1))
    }

    fun fetchDevices() {
        viewModelScope.launch { loadDevices() }
    }

    fun terminateDevice(device: ActiveDeviceUiModel) {
        // A device without an id cannot be terminated, so the request is dropped; so is one made
        // while a previous one is still running.
        val id = device.id ?: return
        if (mutableDeviceAction.value is LoadingState) return
        viewModelScope.launch {
            repository.terminateDevice(id).collect(StateFlowCollector(this@ActiveDevicesViewModel, 3))
        }
    }

    fun terminateAllOtherDevices() {
        if (mutableRevokeState.value is LoadingState) return
        viewModelScope.launch {
            repository.terminateAllDevices().collect(StateFlowCollector(this@ActiveDevicesViewModel, 2))
        }
    }
}
